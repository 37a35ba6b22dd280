// Stand-in for AMap 2D SDK CameraUpdate: a target+zoom or a bounds+padding move, applied by AMap.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target; this.zoom = zoom; this.bounds = bounds; this.padding = padding;
    }
}
