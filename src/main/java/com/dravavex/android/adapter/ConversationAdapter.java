/*
 * Conversation list adapter: each row shows a SysMsgModel, a tap opens the matching chat screen
 * and a long press goes to the Callback. Group conversations open GroupChatActivity and C2C ones
 * open C2CChatActivity, both given the peer as chat_room_id and the title as chat_room_title;
 * other conversation types do nothing on tap.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravavex.android.R;
import com.dravavex.android.activity.im.C2CChatActivity;
import com.dravavex.android.activity.im.GroupChatActivity;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemSysMsgBinding;
import com.dravavex.android.model.SysMsgModel;
import com.tencent.TIMConversationType;

public class ConversationAdapter extends DravaVexBaseAdapter<ItemSysMsgBinding, SysMsgModel>{

    private Callback callback;

    public ConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemSysMsgBinding binding, int position) {
        final SysMsgModel model = getItem(position);
        binding.setModel(model);
        // Set on every bind, so each head picture, recycled rows included, is scaled to fit inside
        // its view.
        binding.headPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model.getConversationType() == TIMConversationType.Group){
                    Intent intent = new Intent(context, GroupChatActivity.class);
                    intent.putExtra("chat_room_id", model.getPeer());
                    intent.putExtra("chat_room_title", model.getTitle());
                    context.startActivity(intent);
                }else if(model.getConversationType() == TIMConversationType.C2C){
                    Intent intent = new Intent(context, C2CChatActivity.class);
                    intent.putExtra("chat_room_id", model.getPeer());
                    intent.putExtra("chat_room_title", model.getTitle());
                    context.startActivity(intent);
                }
            }
        });
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(callback != null){
                    callback.itemLongClick(model);
                }
                // Returning true consumes the long press, so the tap that opens the chat does not
                // follow it.
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sys_msg;
    }

    public interface Callback{
        void itemLongClick(SysMsgModel model);
    }

    /**
     * Without a callback, long presses are still consumed but do nothing.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
