/*
 * AMap cluster item: the shared marker data plus a position, which the clustering library reads
 * through getPosition to group nearby points.
 */
package com.dravavex.android.model.amap.cluster;

import com.amap.api.maps2d.model.LatLng;
import com.amap.apis.cluster.ClusterItem;
import com.dravavex.android.model.base.BaseMarkerClusterItem;

/**
 * 高德地图上的志愿者聚合点
 */
public class MarkerClusterItem extends BaseMarkerClusterItem implements ClusterItem {

    private LatLng position;

    @Override
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
