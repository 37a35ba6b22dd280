// Stand-in for AMap search SDK RideRouteResult (a listener parameter type only; never produced).
package com.amap.api.services.route;

public class RideRouteResult {
    private RideRouteResult() {}
}
