// Stand-in for android-maps-utils Cluster: a group of items placed at its first item's position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Cluster<T extends ClusterItem> {
    private final LatLng position;
    final List<T> items = new ArrayList<>();

    Cluster(LatLng position) { this.position = position; }

    public LatLng getPosition() { return position; }
    public Collection<T> getItems() { return items; }
    public int getSize() { return items.size(); }
}
