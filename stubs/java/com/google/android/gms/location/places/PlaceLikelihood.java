// Stand-in for the retired Play services Places PlaceLikelihood.
package com.google.android.gms.location.places;

public final class PlaceLikelihood {
    private final Place place;

    PlaceLikelihood(Place place) { this.place = place; }

    public Place getPlace() { return place; }
}
