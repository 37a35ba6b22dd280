// Stand-in for AMap search SDK WalkPath: the steps of a walking path.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;

    WalkPath(List<WalkStep> steps) { this.steps = steps; }

    public List<WalkStep> getSteps() { return steps; }
}
