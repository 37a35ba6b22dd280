/*
 * Adds a settable position to BaseMarkerClusterItem so the maps clustering library can place and
 * group the item, and reports no snippet.
 */
package com.dravavex.android.model.google.makercluster;

import com.dravavex.android.model.base.BaseMarkerClusterItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Google 地图上的志愿者聚合点
 */
public class MarkerClusterItem extends BaseMarkerClusterItem implements ClusterItem {

    /**
     * Null until setPosition is called; getPosition hands back this same reference.
     */
    private LatLng position;

    @Override
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * 无摘要
     */
    @Override
    public String getSnippet() {
        return null;
    }
}
