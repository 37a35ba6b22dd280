// Stand-in for the retired Play services Places PlaceFilter (the app passes null).
package com.google.android.gms.location.places;

public class PlaceFilter {
    private PlaceFilter() {}
}
