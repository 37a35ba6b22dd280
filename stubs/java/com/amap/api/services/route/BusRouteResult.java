// Stand-in for AMap search SDK BusRouteResult (a listener parameter type only; never produced).
package com.amap.api.services.route;

public class BusRouteResult {
    private BusRouteResult() {}
}
