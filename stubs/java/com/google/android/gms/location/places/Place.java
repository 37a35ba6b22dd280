// Stand-in for the retired Play services Places Place: name, address and position of one stub POI.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final CharSequence name, address;
    private final LatLng latLng;

    Place(CharSequence name, CharSequence address, LatLng latLng) { this.name = name; this.address = address; this.latLng = latLng; }

    public CharSequence getName() { return name; }
    public CharSequence getAddress() { return address; }
    public LatLng getLatLng() { return latLng; }
}
