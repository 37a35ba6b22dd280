/*
 * Supplies custom marker icons to the Google Maps clustering renderer by overriding the hooks that
 * set a marker's options before it is drawn. The constructor inflates a single-photo layout and a
 * multi-photo layout once, each bound to its own IconGenerator. Each hook writes into those shared
 * views and then calls makeIcon, which snapshots the views into a bitmap. shouldRenderAsCluster
 * decides which hook runs.
 */
package com.dravavex.android.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.dravavex.android.R;
import com.dravavex.android.DravaVexBaseApplication;
import com.dravavex.android.model.google.makercluster.MarkerClusterItem;
import com.zero.commonlibrary.view.CommonBaseImageView;

/**
 * @description: 生成图标
 */
public class GoogleMarkerRender extends DefaultClusterRenderer<MarkerClusterItem> {

    /**
     * Each generator renders only the content view set on it in the constructor.
     */
    private final IconGenerator mIconGenerator = new IconGenerator(DravaVexBaseApplication.getInstance().getApplicationContext());
    private final IconGenerator mClusterIconGenerator = new IconGenerator(DravaVexBaseApplication.getInstance().getApplicationContext());

    private CommonBaseImageView mImageView;
    private CommonBaseImageView mClusterImageView;
    private TextView            mClusterTextView;

    /**
     * The map and cluster manager go to the base renderer; the inflated views must exist before
     * any render hook runs.
     */
    public GoogleMarkerRender(Activity act, GoogleMap map, ClusterManager<MarkerClusterItem> clusterManager) {
        super(act, map, clusterManager);
        View multiProfile = act.getLayoutInflater().inflate(R.layout.item_multi_volunteer_mark, null);
        mClusterIconGenerator.setContentView(multiProfile);
        mClusterImageView = multiProfile.findViewById(R.id.volunteer_head_pic);
        mClusterTextView = multiProfile.findViewById(R.id.count);

        View profile = act.getLayoutInflater().inflate(R.layout.item_single_volunteer_mark, null);
        mIconGenerator.setContentView(profile);
        mImageView = profile.findViewById(R.id.volunteer_head_pic);
    }

    /**
     * The photo must be set before makeIcon, because the bitmap captures the view's state at that
     * moment.
     */
    @Override
    protected void onBeforeClusterItemRendered(MarkerClusterItem item,
            MarkerOptions markerOptions) {
        mImageView.setImageBitmap(item.getPhoto());
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()));
    }

    /**
     * A size of 2 or more is drawn as a cluster, so only lone items reach
     * onBeforeClusterItemRendered.
     */
    @Override protected boolean shouldRenderAsCluster(Cluster<MarkerClusterItem> cluster) {
        return cluster.getSize() > 1;
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MarkerClusterItem> cluster, MarkerOptions markerOptions) {
        // Only the first item's photo is shown on the cluster icon
        int i = 0;
        // Only the first element returned by getItems is used; the counter breaks out on the
        // second pass, and an empty collection leaves the previous photo in place.
        for (MarkerClusterItem item: cluster.getItems()) {
            if (i > 0)  break;
            mClusterImageView.setImageBitmap(item.getPhoto());
            i++;
        }
        // For example, a cluster of size 7 shows "7".
        mClusterTextView.setText(String.valueOf(cluster.getSize()));
        // The icon is built only after both the photo and the count are written.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()));
    }
}
