/*
 * One route as read-only fields: bounds, the whole-route encoded polyline and its legs. The
 * underscore field name matches its JSON key, so field-name mapping finds it.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;

/**
 * 一条路线：范围、整条路线的编码折线、分段
 */
public class RouteModel implements Serializable {
    private BoundsModel bounds;
    private OverviewPolylineModel overview_polyline;
    private LegModel[] legs;

    public BoundsModel getBounds() {
        return bounds;
    }

    public OverviewPolylineModel getOverview_polyline() {
        return overview_polyline;
    }

    public LegModel[] getLegs() {
        return legs;
    }
}
