/*
 * Binds cluster marker items into gallery rows by passing each item to the layout binding. Because
 * the element type is the base class BaseMarkerClusterItem, any of its subclasses can fill the
 * list. No tap handling is attached.
 */
package com.dravavex.android.adapter;

import android.content.Context;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemMapGalleyBinding;
import com.dravavex.android.model.base.BaseMarkerClusterItem;

public class MapFaceGalleyAdapter extends DravaVexBaseAdapter<ItemMapGalleyBinding, BaseMarkerClusterItem> {

    public MapFaceGalleyAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemMapGalleyBinding binding, int position) {
        BaseMarkerClusterItem model = getItem(position);
        binding.setModel(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_galley;
    }
}
