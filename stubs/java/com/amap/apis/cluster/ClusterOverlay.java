// Stand-in for the app's customised AMap cluster demo (com.amap.apis.cluster): items closer than clusterSize pixels at the map's scale merge into one marker drawn by the ClusterRender; a tap on it reaches the ClusterClickListener.
package com.amap.apis.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap map;
    private final int clusterSize;
    private final List<ClusterItem> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private ClusterRender render;
    private ClusterClickListener clickListener;

    /** Takes over the map's camera-change and marker-click listeners, as the demo does. */
    public ClusterOverlay(AMap map, List<ClusterItem> items, int clusterSize, Context context) {
        this.map = map;
        this.clusterSize = clusterSize;
        if (items != null) this.items.addAll(items);
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
        assignClusters();
    }

    public void setClusterRenderer(ClusterRender render) { this.render = render; assignClusters(); }
    public void setOnClusterClickListener(ClusterClickListener l) { clickListener = l; }
    public void addClusterItem(ClusterItem item) { items.add(item); assignClusters(); }

    public void onDestroy() {
        for (Marker m : markers) m.remove();
        markers.clear();
        items.clear();
    }

    @Override public void onCameraChange(CameraPosition position) {}
    @Override public void onCameraChangeFinish(CameraPosition position) { assignClusters(); }

    /** A cluster marker's object is the unmodifiable list of its items. */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onMarkerClick(Marker marker) {
        if (!markers.contains(marker)) return false;
        if (clickListener != null) clickListener.onClick(marker, (List<ClusterItem>) marker.getObject());
        return true;
    }

    /** Greedy grouping: each item joins the first cluster whose first item lies within reach, else starts one. */
    private void assignClusters() {
        for (Marker m : markers) m.remove();
        markers.clear();
        double reach = map.getScalePerPixel() * clusterSize;
        List<List<ClusterItem>> groups = new ArrayList<>();
        for (ClusterItem item : items) {
            List<ClusterItem> hit = null;
            for (List<ClusterItem> g : groups) {
                if (metres(g.get(0).getPosition(), item.getPosition()) < reach) { hit = g; break; }
            }
            if (hit == null) groups.add(hit = new ArrayList<>());
            hit.add(item);
        }
        for (List<ClusterItem> g : groups) {
            Bitmap icon = render == null ? null : render.getDrawable(g.size(), g);
            Marker m = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(g.get(0).getPosition())
                    .icon(BitmapDescriptorFactory.fromBitmap(icon)));
            m.setObject(Collections.unmodifiableList(g));
            markers.add(m);
        }
    }

    private static float metres(LatLng a, LatLng b) {
        float[] r = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, r);
        return r[0];
    }
}
