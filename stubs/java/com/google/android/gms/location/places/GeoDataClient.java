// Stand-in for the retired Play services Places GeoDataClient (the app keeps one but calls nothing on it).
package com.google.android.gms.location.places;

public class GeoDataClient {
    GeoDataClient() {}
}
