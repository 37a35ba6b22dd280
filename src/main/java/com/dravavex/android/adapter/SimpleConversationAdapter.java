/*
 * Binds conversation summaries into rows and reports a tapped row's position to an optional
 * Callback. The model is passed straight to the binding without a local variable, since only the
 * position is forwarded on a tap.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemSimpleConversationBinding;
import com.dravavex.android.model.SimpleConversationModel;

public class SimpleConversationAdapter extends DravaVexBaseAdapter<ItemSimpleConversationBinding, SimpleConversationModel> {

    /**
     * Null until setCallback is called, and taps made before then are ignored.
     */
    private Callback callback;

    public SimpleConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemSimpleConversationBinding binding, final int position) {
        binding.setModel(getItem(position));
        // Each bind replaces the previous click handler, so a reused row view reports the position
        // from its latest bind rather than an earlier one.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_simple_conversation;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void itemClick(int position);
    }
}
