// Stand-in for android-maps-utils ClusterManager: groups items lying within 100 px of each other at the camera zoom, has the renderer draw them, and passes cluster-marker taps to the OnClusterClickListener. Synchronous.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }

    private static final double MAX_DISTANCE_PX = 100;
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) { this.renderer = renderer; }
    public void setOnClusterClickListener(OnClusterClickListener<T> l) { clusterClickListener = l; }
    public void clearItems() { items.clear(); }
    public void addItems(Collection<T> c) { items.addAll(c); }

    public void cluster() {
        clusteredZoom = map.getCameraPosition().zoom;
        double world = 256 * Math.pow(2, clusteredZoom);
        List<Cluster<T>> clusters = new ArrayList<>();
        for (T item : items) {
            Cluster<T> hit = null;
            for (Cluster<T> c : clusters) {
                // An item joins the first earlier cluster whose seed lies within 100 px, whereas
                // the library gives an item within reach of several seeds to the nearest one.
                if (pixels(c.getPosition(), item.getPosition(), world) <= MAX_DISTANCE_PX) { hit = c; break; }
            }
            if (hit == null) clusters.add(hit = new Cluster<>(item.getPosition()));
            hit.items.add(item);
        }
        renderer.onClustersChanged(new LinkedHashSet<>(clusters));
    }

    @Override
    public void onCameraIdle() { if (map.getCameraPosition().zoom != clusteredZoom) cluster(); }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on item markers give false here, whereas the library would also route them to an
        // OnClusterItemClickListener.
        Cluster<T> c = renderer.getCluster(marker);
        return c != null && clusterClickListener != null && clusterClickListener.onClusterClick(c);
    }

    /** Screen distance in pixels between two points in a Web-Mercator world this many pixels wide. */
    private static double pixels(LatLng a, LatLng b, double world) {
        return Math.hypot((a.longitude - b.longitude) / 360 * world, (mercY(a.latitude) - mercY(b.latitude)) * world);
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 * Math.log((1 + s) / (1 - s)) / (2 * Math.PI);
    }
}
