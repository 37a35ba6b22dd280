// Stand-in for Play services FusedLocationProviderClient (the app keeps one but calls nothing on it).
package com.google.android.gms.location;

public class FusedLocationProviderClient {
    FusedLocationProviderClient() {}
}
