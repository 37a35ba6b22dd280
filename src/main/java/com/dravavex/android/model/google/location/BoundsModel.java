/*
 * A rectangle given by its northeast and southwest corner coordinates, with plain getters and
 * setters; it also inherits ApiResult's results list.
 */
package com.dravavex.android.model.google.location;

public class BoundsModel extends ApiResult {
    private LatLngModel northeast;//东北
    private LatLngModel southwest;//西南

    public LatLngModel getNortheast() {
        return northeast;
    }

    public void setNortheast(LatLngModel northeast) {
        this.northeast = northeast;
    }

    public LatLngModel getSouthwest() {
        return southwest;
    }

    public void setSouthwest(LatLngModel southwest) {
        this.southwest = southwest;
    }
}
