// Stand-in for the retired Play services Places entry point.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final Api PLACE_DETECTION_API = new Api();

    private Places() {}

    public static GeoDataClient getGeoDataClient(Context context) { return new GeoDataClient(); }
    public static PlaceDetectionClient getPlaceDetectionClient(Context context) { return new PlaceDetectionClient(context); }
}
