// Stand-in for Google Maps SDK Polyline: a line kept in its GoogleMap's list until remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, List<Polyline> owner) { this.options = options; this.owner = owner; }

    public List<LatLng> getPoints() { return new ArrayList<>(options.points); }
    public int getColor() { return options.color; }
    public void remove() { owner.remove(this); }
}
