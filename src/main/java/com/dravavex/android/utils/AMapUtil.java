/*
 * Converts points field by field between AMap search coordinates and 2D map coordinates.
 */
package com.dravavex.android.utils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标转换
 */
public class AMapUtil {

    /**
     * 搜索坐标转地图坐标
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        // Null in gives null out in both directions, so callers can chain conversions without
        // their own null checks.
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 地图坐标转搜索坐标
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return latLng == null ? null : new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
