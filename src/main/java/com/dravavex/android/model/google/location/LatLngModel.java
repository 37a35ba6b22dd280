/*
 * Read-only latitude and longitude in degrees; each stays at Java's default 0.0 unless something
 * sets it.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;

/**
 * Google 返回的坐标 {"lat":..,"lng":..}
 */
public class LatLngModel implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
