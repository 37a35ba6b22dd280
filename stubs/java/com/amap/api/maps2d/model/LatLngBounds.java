// Stand-in for AMap 2D SDK LatLngBounds: the south-west/north-east box around some points.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMapException;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) throws AMapException {
        if (southwest == null || northeast == null || southwest.latitude > northeast.latitude) {
            throw new AMapException("invalid bounds " + southwest + " " + northeast);
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double s = 90, w = 180, n = -90, e = -180;

        public Builder include(LatLng p) {
            s = Math.min(s, p.latitude); n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude); e = Math.max(e, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            try {
                return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
            } catch (AMapException ex) {
                throw new IllegalStateException("no points included", ex);
            }
        }
    }
}
