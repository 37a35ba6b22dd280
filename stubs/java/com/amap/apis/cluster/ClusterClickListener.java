// Stand-in for the app's customised AMap cluster demo (com.amap.apis.cluster): told of a tap on a cluster marker.
package com.amap.apis.cluster;

import com.amap.api.maps2d.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
