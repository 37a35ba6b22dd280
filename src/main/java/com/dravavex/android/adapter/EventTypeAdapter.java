/*
 * Binds event type entries into list rows and reports a tapped row to an optional listener by its
 * adapter position rather than by its model. The receiver is therefore expected to look the type
 * up in its own copy of the list.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemEventTypeBinding;
import com.dravavex.android.model.EventTypeModel;

public class EventTypeAdapter extends DravaVexBaseAdapter<ItemEventTypeBinding, EventTypeModel> {

    /**
     * Stays null until setOnEventTypeSelectedListener is called, and taps made before then are
     * ignored.
     */
    private OnEventTypeSelectedListener listener;

    public EventTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(final ItemEventTypeBinding binding, final int position) {
        EventTypeModel model = getItem(position);
        binding.setModel(model);
        // The position captured here is the index the row had at bind time, and that index is what
        // the listener receives.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onEventTypeSelected(position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_event_type;
    }

    public void setOnEventTypeSelectedListener(OnEventTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnEventTypeSelectedListener {
        void onEventTypeSelected(int position);
    }
}
