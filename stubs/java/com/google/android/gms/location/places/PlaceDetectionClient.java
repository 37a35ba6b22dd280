// Stand-in for the retired Play services Places PlaceDetectionClient: getCurrentPlace lists the stub POI data (PoiStore) within 1500 m of the device's last known LocationManager fix, nearest first; it fails without a fix.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Location;

import com.amap.api.services.core.PoiStore;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class PlaceDetectionClient {
    private static final int RADIUS_METRES = 1500;
    private final Context context;

    PlaceDetectionClient(Context context) { this.context = context.getApplicationContext(); }

    /**
     * This stub ignores the filter; the real client uses it to narrow the places returned.
     */
    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(PlaceFilter filter) {
        Location fix = PoiStore.lastKnown(context);
        if (fix == null) return new Task<>(null, new IllegalStateException("no device location"));
        List<PoiStore.Place> near = PoiStore.search(null, null, fix.getLatitude(), fix.getLongitude(), RADIUS_METRES);
        List<PlaceLikelihood> out = new ArrayList<>();
        for (PoiStore.Place p : near) out.add(new PlaceLikelihood(new Place(p.name, p.address, new LatLng(p.lat, p.lng))));
        return new Task<>(new PlaceLikelihoodBufferResponse(out), null);
    }
}
