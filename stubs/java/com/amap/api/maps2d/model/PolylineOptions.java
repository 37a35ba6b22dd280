// Stand-in for AMap 2D SDK PolylineOptions.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;

    public PolylineOptions addAll(Iterable<LatLng> ps) { for (LatLng p : ps) points.add(p); return this; }
    public PolylineOptions color(int c) { color = c; return this; }
}
