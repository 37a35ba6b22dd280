// Stand-in for the app's customised AMap cluster demo (com.amap.apis.cluster): draws a cluster's marker icon.
package com.amap.apis.cluster;

import android.graphics.Bitmap;

import java.util.List;

public interface ClusterRender {
    Bitmap getDrawable(int clusterNum, List<ClusterItem> items);
}
