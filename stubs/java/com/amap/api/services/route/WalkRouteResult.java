// Stand-in for AMap search SDK WalkRouteResult: one path of one straight step from start to target.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WalkRouteResult {
    private final LatLonPoint start, target;
    private final List<WalkPath> paths;

    WalkRouteResult(LatLonPoint start, LatLonPoint target) {
        this.start = start;
        this.target = target;
        paths = Collections.singletonList(new WalkPath(Collections.singletonList(new WalkStep(Arrays.asList(start, target)))));
    }

    public List<WalkPath> getPaths() { return paths; }
    public LatLonPoint getStartPos() { return start; }
    public LatLonPoint getTargetPos() { return target; }
}
