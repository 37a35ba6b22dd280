/*
 * Read-only holder for a Directions reply. It has no setters, so only the class itself or a
 * reflective JSON parser can fill its status and routes.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;

/**
 * Google Directions 返回 {"status":"OK","routes":[...]}；status 不为 "OK" 时没有路线
 */
public class DirectionRespModel implements Serializable {
    private String status;
    private RouteModel[] routes;

    public String getStatus() {
        return status;
    }

    public RouteModel[] getRoutes() {
        return routes;
    }
}
