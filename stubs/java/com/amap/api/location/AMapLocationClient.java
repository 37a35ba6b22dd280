// Stand-in for AMap location SDK AMapLocationClient: reports the device position from Android's LocationManager (the newest last known GPS/network fix, then requestLocationUpdates), always on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiStore;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** All four methods spelled out, so it also runs on SDKs where they are abstract. */
    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location fix) { deliver(fix); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private int run;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener l) { listener = l; }
    public void setLocationOption(AMapLocationClientOption o) { option = o; }

    /** A one-shot client reports the last known fix if there is one, else the next update; others report both and keep going. */
    public void startLocation() {
        stopLocation();
        started = true;
        final int r = run;
        Location last = PoiStore.lastKnown(context);
        if (last != null) {
            main.post(() -> { if (r == run) deliver(last); });
            if (option.onceLocation) return;
        }
        boolean listening = false;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                locationManager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
                listening = true;
            } catch (RuntimeException e) {
                // no such provider or no permission
            }
        }
        if (!listening && last == null) {
            main.post(() -> {
                if (r == run && listener != null) {
                    listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location provider or permission"));
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        run++;
        try {
            locationManager.removeUpdates(updates);
        } catch (RuntimeException ignored) {
            // nothing registered
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (!started || listener == null) return;
        if (option.onceLocation) stopLocation();
        listener.onLocationChanged(new AMapLocation(fix));
    }
}
