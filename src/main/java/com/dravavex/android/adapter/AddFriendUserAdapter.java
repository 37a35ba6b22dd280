/*
 * List adapter for user search results: each row binds a TIMUserModel to item_friend, and tapping
 * its add button passes that row's model to the Callback set by setCallback; with no callback set,
 * the tap does nothing.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemFriendBinding;
import com.dravavex.android.model.TIMUserModel;

public class AddFriendUserAdapter extends DravaVexBaseAdapter<ItemFriendBinding, TIMUserModel>{

    private Callback callback;

    public AddFriendUserAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemFriendBinding binding, int position) {
        TIMUserModel model = getItem(position);
        binding.setUser(model);
        // The listener is created again on every bind, so a recycled row always reports the model
        // it now shows.
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.addFriend(model);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void addFriend(TIMUserModel model);
    }
}
