// Stand-in for AMap search SDK DriveRouteResult (a listener parameter type only; never produced).
package com.amap.api.services.route;

public class DriveRouteResult {
    private DriveRouteResult() {}
}
