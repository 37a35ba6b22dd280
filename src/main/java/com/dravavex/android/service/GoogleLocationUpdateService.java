/*
 * Tracks the device through Android's LocationManager and pushes each fix to the server and to
 * local storage. The constructor posts setup to a Handler, which registers this listener with the
 * GPS and network providers if each is enabled, at most every 5000 ms or 10 m. Each fix is posted
 * to the same Handler, sent to the server when the user is logged in, saved as a serialized
 * location under location_object, and announced by a location-change broadcast. The Handler is
 * bound to the looper of the thread that builds this object, so construction must happen on a
 * thread with a looper.
 */
package com.dravavex.android.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.StringSerializableUtil;

import java.util.List;

public class GoogleLocationUpdateService implements LocationListener {
    private final String TAG = getClass().getSimpleName();

    private LocationManager locationManager;
    private UserManager userManager;
    private Context context;

    /**
     * Minimum time between updates in milliseconds, passed together with a minimum distance of 10
     * m.
     */
    private final int LOCATION_GAP = 5000;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public GoogleLocationUpdateService(UserManager userManager, Context context) {
        this.userManager = userManager;
        this.context = context;
        beginLocation();
    }

    @SuppressLint("MissingPermission")
    private void beginLocation() {
        // Setup is deferred to the handler, so locationManager stays null until this runs, and a
        // stopLocation call made before then does nothing.
        mHandler.post(() -> {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = getGPSProvider();
            if (!TextUtils.isEmpty(provider)) {
                // GPS and network are registered separately, so with both enabled this listener
                // receives fixes from each.
                locationManager.requestLocationUpdates(provider, LOCATION_GAP, 10, this);
            }
            provider = getNetProvider();
            if (!TextUtils.isEmpty(provider)) {
                locationManager.requestLocationUpdates(provider, LOCATION_GAP, 10, this);
            }
        });
    }

    private String getGPSProvider() {
        // getProviders(true) lists only enabled providers, so a disabled GPS gives null and no
        // registration.
        List<String> list = locationManager.getProviders(true);
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }
    }

    private String getNetProvider() {
        List<String> list = locationManager.getProviders(true);
        if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } return null;
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private void synLocationOnServer(Location location) {
        if (userManager.hasLogin()) {
            // Sent with first argument 2 and an empty address; the callback ignores the response.
            userManager.updateLocation(2, location.getLatitude(), location.getLongitude(), "", new SimpleCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {

                }
            });
        }
        // Saved whether or not the user is logged in, with only latitude and longitude set, under
        // the same location_object key that LocationUpdateService writes.
        com.dravavex.android.location.Location mLocation = new com.dravavex.android.location.Location();
        mLocation.setLatitude(location.getLatitude());
        mLocation.setLongitude(location.getLongitude());
        SharedPreferencesManager.getInstance(context).saveData("location_object", StringSerializableUtil.toSerializable(mLocation));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are dropped; the rest are handled in order on the handler's thread: server
        // sync, local save, then the broadcast.
        if (location != null) {
            mHandler.post(() -> {
                synLocationOnServer(location);

                //发送广播告诉页面，更新位置
                Intent intent = new Intent("com_dravavex_android_action_location_change");
                context.sendBroadcast(intent);
            });
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
