// Stand-in for android-maps-utils DefaultClusterRenderer: draws each cluster as one marker (or its items one by one when shouldRenderAsCluster says no) through the onBefore*Rendered hooks; no animation.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final List<Marker> shown = new ArrayList<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) { this.map = map; }

    /** Replaces the markers drawn for the previous clustering. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker m : shown) m.remove();
        shown.clear();
        clusterMarkers.clear();
        for (Cluster<T> c : clusters) {
            if (shouldRenderAsCluster(c)) {
                MarkerOptions o = new MarkerOptions().position(c.getPosition());
                onBeforeClusterRendered(c, o);
                Marker m = map.addMarker(o);
                clusterMarkers.put(m, c);
                shown.add(m);
            } else {
                for (T item : c.getItems()) {
                    MarkerOptions o = new MarkerOptions().position(item.getPosition()).title(item.getTitle());
                    onBeforeClusterItemRendered(item, o);
                    shown.add(map.addMarker(o));
                }
            }
        }
    }

    /** The cluster a cluster marker stands for, or null for item markers and others. */
    public Cluster<T> getCluster(Marker marker) { return clusterMarkers.get(marker); }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {}
    /**
     * Does nothing here, so clusters show the plain default marker; in android-maps-utils it sets
     * a circle icon with the item count.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {}
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) { return cluster.getSize() > 4; }
}
