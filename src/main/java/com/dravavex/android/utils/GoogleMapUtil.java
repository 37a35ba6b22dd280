/*
 * Decodes an encoded polyline by reading variable-length chunks for each point. It adds each delta
 * to a running latitude and longitude, then scales the totals to degrees.
 */
package com.dravavex.android.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Google 地图工具
 */
public class GoogleMapUtil {

    /**
     * 解码 Google 编码折线（Encoded Polyline Algorithm），返回可修改的坐标列表
     */
    public static List<LatLng> decodePath(String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        if (encodedPath == null) {
            return path;
        }
        int index = 0;
        int lat = 0;
        int lng = 0;
        // Each pass reads two chunks (latitude, then longitude) and adds one point; null input
        // gives an empty list.
        while (index < encodedPath.length()) {
            int[] delta = new int[2];
            // 依次解出纬度、经度的增量
            for (int i = 0; i < 2; i++) {
                int result = 0;
                int shift = 0;
                int b;
                do {
                    // After subtracting 63, each character carries 5 data bits plus a continuation
                    // flag 0x20.
                    b = encodedPath.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit marks the sign: result 3 gives ~1 = -2, and result 4 gives 2.
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Totals are degrees times 1e5, so an accumulated 3850000 becomes 38.5.
            path.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return path;
    }
}
