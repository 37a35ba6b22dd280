// Stand-in for AMap 2D SDK AMap: keeps markers, circles, polylines, camera and listeners in memory; no tiles.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlays only sit in these lists; nothing is drawn, so markers, circles and polylines never
 * appear on the MapView or in its screenshots, unlike the SDK.
 */
public final class AMap {
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapScreenShotListener { void onMapScreenShot(Bitmap bitmap); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }

    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options, markers); markers.add(m); return m; }
    public Circle addCircle(CircleOptions options) { Circle c = new Circle(options, circles); circles.add(c); return c; }
    public Polyline addPolyline(PolylineOptions options) { Polyline p = new Polyline(options, polylines); polylines.add(p); return p; }

    /** Applies the move at once; camera listeners hear of it later on the main thread. */
    public void moveCamera(CameraUpdate u) {
        if (u.bounds == null) {
            camera = new CameraPosition(u.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, u.zoom)));
        } else {
            LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
            double w = view.getWidth() - 2.0 * u.padding, h = view.getHeight() - 2.0 * u.padding;
            double zx = log2((w > 0 ? w : 256) * 360 / (256 * Math.max(ne.longitude - sw.longitude, 1e-9)));
            double zy = log2((h > 0 ? h : 256) / (256 * Math.max(mercY(ne.latitude) - mercY(sw.latitude), 1e-12)));
            camera = new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy))));
        }
        final CameraPosition p = camera;
        main.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(p);
                cameraChangeListener.onCameraChangeFinish(p);
            }
        });
    }

    /**
     * Jumps at once like moveCamera, whereas the SDK animates the camera over time before
     * reporting the change as finished.
     */
    public void animateCamera(CameraUpdate u) { moveCamera(u); }
    public CameraPosition getCameraPosition() { return camera; }

    /** Metres per screen pixel at the camera's zoom and latitude (Web Mercator, 256 px tiles). */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    /** Draws the MapView to a bitmap and hands it over later on the main thread. */
    public void getMapScreenShot(OnMapScreenShotListener l) { main.post(() -> l.onMapScreenShot(view.shot())); }

    // Test hooks (not in the SDK): read back what the app drew, and deliver taps.
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Circle> getCircles() { return new ArrayList<>(circles); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    public void clickMap(LatLng latLng) { if (mapClickListener != null) mapClickListener.onMapClick(latLng); }
    public boolean clickMarker(Marker marker) { return markerClickListener != null && markerClickListener.onMarkerClick(marker); }

    private static double log2(double v) { return Math.log(v) / Math.log(2); }

    /** Latitude as a fraction of the Mercator world height. */
    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 * Math.log((1 + s) / (1 - s)) / (2 * Math.PI);
    }
}
