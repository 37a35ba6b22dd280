/*
 * Binds point-of-interest addresses into selectable rows for choosing a location. A tapped row's
 * position is reported to an optional OnPoiSelectedListener.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemPoiBinding;
import com.dravavex.android.model.PoiModel;

/**
 * 地址选择adapter
 */

public class LocationPoiAdapter extends DravaVexBaseAdapter<ItemPoiBinding, PoiModel> {

    /**
     * Null until setOnPoiSelectedListener is called; while it is unset, taps on rows are dropped.
     */
    private OnPoiSelectedListener listener;

    public LocationPoiAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemPoiBinding binding, int position) {
        PoiModel address = getItem(position);
        binding.setAddress(address);
        // The anonymous listener may read the position parameter because it is effectively final,
        // and it delivers the index the row had when it was bound.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPoiSelected(position);
                }
            }
        });
    }

    public void setOnPoiSelectedListener(OnPoiSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi;
    }

    public interface OnPoiSelectedListener {
        void onPoiSelected(int position);
    }
}
