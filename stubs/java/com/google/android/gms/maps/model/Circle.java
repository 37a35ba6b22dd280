// Stand-in for Google Maps SDK Circle: a circle kept in its GoogleMap's list until remove().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private final CircleOptions options;
    private LatLng center;

    public Circle(CircleOptions options, List<Circle> owner) { this.options = options; this.owner = owner; center = options.center; }

    public void setCenter(LatLng c) { center = c; }
    public LatLng getCenter() { return center; }
    public double getRadius() { return options.radius; }
    public float getStrokeWidth() { return options.strokeWidth; }
    public int getFillColor() { return options.fillColor; }
    public int getStrokeColor() { return options.strokeColor; }
    public void remove() { owner.remove(this); }
}
