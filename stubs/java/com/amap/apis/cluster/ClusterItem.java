// Stand-in for the app's customised AMap cluster demo (com.amap.apis.cluster): an item to cluster.
package com.amap.apis.cluster;

import android.graphics.Bitmap;

import com.amap.api.maps2d.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
    Bitmap getPhoto();
}
