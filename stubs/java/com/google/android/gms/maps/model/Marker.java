// Stand-in for Google Maps SDK Marker: a marker kept in its GoogleMap's list until remove().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private Object tag;

    public Marker(MarkerOptions options, List<Marker> owner) { this.options = options; this.owner = owner; position = options.position; }

    public void setPosition(LatLng p) { position = p; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return options.title; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public void setTag(Object t) { tag = t; }
    public Object getTag() { return tag; }
    public void remove() { owner.remove(this); }
}
