/*
 * Binds chat messages into live room message rows by passing each ChatMsgModel to the layout's
 * data binding. No click handling is attached, so the rows are display only.
 */
package com.dravavex.android.adapter;

import android.content.Context;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemLiveRoomMsgBinding;
import com.dravavex.android.model.ChatMsgModel;

public class LiveRoomMsgAdapter extends DravaVexBaseAdapter<ItemLiveRoomMsgBinding, ChatMsgModel> {
    public LiveRoomMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemLiveRoomMsgBinding binding, int position) {
        binding.setMsg(getItem(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_room_msg;
    }
}
