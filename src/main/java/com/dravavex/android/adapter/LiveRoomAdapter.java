/*
 * Binds live room entries into list rows and routes two buttons to an optional Callback, each
 * passing the row's bound position. One button enters the room and the other adds a friend. The
 * row itself gets no tap handler, so taps outside those buttons do nothing.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemLiveRoomBinding;
import com.dravavex.android.model.LiveRoomModel;

public class LiveRoomAdapter extends DravaVexBaseAdapter<ItemLiveRoomBinding, LiveRoomModel> {

    /**
     * One callback is shared by every row. The click handlers read this field when tapped, not
     * when bound, so replacing it with setCallback also affects rows that are already bound.
     */
    private Callback callback;

    public LiveRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemLiveRoomBinding binding, final int position) {
        LiveRoomModel item = getItem(position);
        binding.setModel(item);
        binding.checkLiveplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.enterLiveRoom(position);
                }
            }
        });
        binding.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.addFriend(position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_room;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void enterLiveRoom(int position);

        void addFriend(int position);
    }
}
