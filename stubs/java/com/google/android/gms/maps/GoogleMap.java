// Stand-in for Google Maps SDK GoogleMap: keeps markers, circles, polylines, camera and listeners in memory; no tiles.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;
    private final Fragment fragment;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(Fragment fragment) { this.fragment = fragment; }

    public void setMapType(int type) { mapType = type; }
    public int getMapType() { return mapType; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListener = l; }

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options, markers); markers.add(m); return m; }
    public Circle addCircle(CircleOptions options) { Circle c = new Circle(options, circles); circles.add(c); return c; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options, polylines); polylines.add(p); return p; }

    /** Applies the move at once; the camera-idle listener hears of it later on the main thread. */
    public void moveCamera(CameraUpdate u) {
        if (u.bounds == null) {
            camera = new CameraPosition(u.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, u.zoom)));
        } else {
            View v = fragment.getView();
            LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
            // Falls back to 256 px a side when the view is missing or too small for the padding,
            // while the SDK throws IllegalStateException for a bounds update before the map has a
            // size.
            double w = (v == null ? 0 : v.getWidth()) - 2.0 * u.padding, h = (v == null ? 0 : v.getHeight()) - 2.0 * u.padding;
            double zx = log2((w > 0 ? w : 256) * 360 / (256 * Math.max(ne.longitude - sw.longitude, 1e-9)));
            double zy = log2((h > 0 ? h : 256) / (256 * Math.max(mercY(ne.latitude) - mercY(sw.latitude), 1e-12)));
            camera = new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy))));
        }
        main.post(() -> { if (cameraIdleListener != null) cameraIdleListener.onCameraIdle(); });
    }

    /**
     * Jumps at once through moveCamera, while the SDK moves the camera over an animation.
     */
    public void animateCamera(CameraUpdate u) { moveCamera(u); }
    public CameraPosition getCameraPosition() { return camera; }

    /** Draws the map fragment's view to a bitmap and hands it over later on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        main.post(() -> {
            View v = fragment.getView();
            Bitmap b = Bitmap.createBitmap(v == null ? 1 : Math.max(1, v.getWidth()), v == null ? 1 : Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            if (v != null) v.draw(new Canvas(b));
            callback.onSnapshotReady(b);
        });
    }

    // Test hooks (not in the SDK): read back what the app drew, and deliver taps.
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Circle> getCircles() { return new ArrayList<>(circles); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    public void clickMap(LatLng latLng) { if (mapClickListener != null) mapClickListener.onMapClick(latLng); }
    /**
     * With no listener, or when it returns false, the SDK centers on the marker and opens its info
     * window; this stub does neither.
     */
    public boolean clickMarker(Marker marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }

    private static double log2(double v) { return Math.log(v) / Math.log(2); }

    /** Latitude as a fraction of the Mercator world height. */
    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 * Math.log((1 + s) / (1 - s)) / (2 * Math.PI);
    }
}
