/*
 * Binds event entries into list rows and wires three tap targets. Tapping the row opens
 * EventDetailActivity for that event. The join and invite buttons go to an optional
 * ItemEventListener. Join is forwarded only while the event is not yet joined, so the join button
 * of a joined event does nothing.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.content.Intent;

import com.dravavex.android.R;
import com.dravavex.android.activity.helpevent.EventDetailActivity;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemEventBinding;
import com.dravavex.android.model.EventDetailModel;

public class EventAdapter extends DravaVexBaseAdapter<ItemEventBinding, EventDetailModel> {

    /**
     * Null until setOnItemEventListener is called. The row tap still opens the detail screen
     * without a listener, but join and invite taps are dropped.
     */
    private ItemEventListener listener;

    public EventAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemEventBinding binding, int position) {
        EventDetailModel item = getItem(position);
        binding.setEvent(item);
        binding.getRoot().setOnClickListener(view -> {
            Intent intent = new Intent(context, EventDetailActivity.class);
            // The user event id travels under the "eventId" extra key, so the receiving screen has
            // to read that same key.
            intent.putExtra("eventId", item.getUserEventId());
            context.startActivity(intent);
        });

        binding.joinEvent.setOnClickListener(view -> {
            if (!item.isJoin() && listener != null)
                listener.joinEvent(item);
        });

        binding.inviteFriend.setOnClickListener(view -> {
            if (listener != null)
                listener.inviteFriend(item);
        });
    }

    public void setOnItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_event;
    }

    public interface ItemEventListener {
        void joinEvent(EventDetailModel model);

        void inviteFriend(EventDetailModel model);
    }
}
