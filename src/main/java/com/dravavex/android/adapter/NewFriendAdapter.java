/*
 * Binds pending friend entries from the Tencent IM SDK into rows with accept and refuse buttons,
 * which go to an optional Callback by bound position. Tapping the row itself bypasses the callback
 * and opens a one-to-one chat, but only for entries of the decide type. Carrying out accept or
 * refuse, and refreshing the list afterwards, is left to whoever implements the callback.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.activity.im.C2CChatActivity;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemFriendNewBinding;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFutureFriendType;

public class NewFriendAdapter extends DravaVexBaseAdapter<ItemFriendNewBinding, TIMFriendFutureItem> {

    /**
     * Null until setCallback is called. While it is unset, accept and refuse taps are dropped, but
     * the row tap still works because it does not use the callback.
     */
    private Callback callback;

    public NewFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemFriendNewBinding binding, final int position) {
        final TIMFriendFutureItem model = getItem(position);
        binding.setUser(model);
        binding.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.refuse(position);
                }
            }
        });
        binding.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.accept(position);
                }
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries of any other future-friend type ignore the row tap, and their profile is
                // never read here.
                if (model.getType() == TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE) {
                    Intent intent = new Intent(context, C2CChatActivity.class);
                    // The chat screen receives the profile nickname as its title under
                    // "chat_room_title" and the entry identifier as its room id under
                    // "chat_room_id".
                    intent.putExtra("chat_room_title", model.getProfile().getNickName());
                    intent.putExtra("chat_room_id", model.getIdentifier());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend_new;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void accept(int position);

        void refuse(int position);
    }
}
