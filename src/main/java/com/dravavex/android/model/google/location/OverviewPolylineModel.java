/*
 * Holds one encoded polyline string, the kind of input that GoogleMapUtil.decodePath turns into a
 * coordinate list.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;

/**
 * Google 编码折线 {"points":"almbFfx~uVzDhA"}
 */
public class OverviewPolylineModel implements Serializable {
    private String points;

    public String getPoints() {
        return points;
    }
}
