// Stand-in for AMap 2D SDK Marker: a marker kept in its AMap's list until remove().
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> owner) { this.options = options; this.owner = owner; position = options.position; }

    public void setPosition(LatLng p) { position = p; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return options.title; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public void setObject(Object o) { object = o; }
    public Object getObject() { return object; }
    public void remove() { owner.remove(this); }
}
