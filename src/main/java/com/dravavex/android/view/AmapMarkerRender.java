/*
 * Builds marker bitmaps for the cluster library's ClusterRender. The constructor inflates a
 * single-profile layout and a multi-profile layout once, and hands each to its own IconGenerator.
 * getDrawable then reuses those same views on every call: it writes the photo (and, for groups,
 * the count) into them, then snapshots the view into a bitmap.
 */
package com.dravavex.android.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.amap.apis.cluster.ClusterItem;
import com.amap.apis.cluster.ClusterRender;
import com.google.maps.android.ui.IconGenerator;
import com.dravavex.android.R;
import com.dravavex.android.DravaVexBaseApplication;
import com.zero.commonlibrary.view.CommonBaseImageView;

import java.util.List;

public class AmapMarkerRender implements ClusterRender {

    /**
     * Two generators are kept because makeIcon draws whichever content view was last set on that
     * generator.
     */
    private final IconGenerator mIconGenerator = new IconGenerator(DravaVexBaseApplication.getInstance().getApplicationContext());
    private final IconGenerator mClusterIconGenerator = new IconGenerator(DravaVexBaseApplication.getInstance().getApplicationContext());

    private CommonBaseImageView mImageView;
    private CommonBaseImageView mClusterImageView;
    private TextView            mClusterTextView;

    /**
     * Must run before getDrawable, which mutates the image and text views found here; since they
     * are shared, each icon has to be produced before the next call overwrites them.
     */
    public AmapMarkerRender(Activity act) {
        View multiProfile = act.getLayoutInflater().inflate(R.layout.item_multi_volunteer_mark, null);
        mClusterIconGenerator.setContentView(multiProfile);
        mClusterImageView = multiProfile.findViewById(R.id.volunteer_head_pic);
        mClusterTextView = multiProfile.findViewById(R.id.count);

        View profile = act.getLayoutInflater().inflate(R.layout.item_single_volunteer_mark, null);
        mIconGenerator.setContentView(profile);
        mImageView = profile.findViewById(R.id.volunteer_head_pic);
    }

    @Override
    public Bitmap getDrawable(final int clusterNum, List<ClusterItem> items) {

        // A count of 1 uses the single layout and requires items to hold at least one entry.
        if (clusterNum == 1) {
            final ClusterItem clusterItem = items.get(0);

            mImageView.setImageBitmap(clusterItem.getPhoto());
            return mIconGenerator.makeIcon();
        } else if (clusterNum > 1) {
            final ClusterItem clusterItem = items.get(0);
            mClusterImageView.setImageBitmap(clusterItem.getPhoto());
            mClusterTextView.setText(String.valueOf(clusterNum));

            return mClusterIconGenerator.makeIcon();
        }

        // A count of zero or below yields no bitmap.
        return null;
    }
}
