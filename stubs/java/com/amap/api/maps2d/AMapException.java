// Stand-in for AMap 2D SDK AMapException (checked; thrown by LatLngBounds for bad corners).
package com.amap.api.maps2d;

public class AMapException extends Exception {
    public AMapException(String message) { super(message); }
}
