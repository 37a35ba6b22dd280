/*
 * Read-only leg of a route that exposes only its ordered array of steps.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;

/**
 * 路线的一段，由若干步组成
 */
public class LegModel implements Serializable {
    private StepModel[] steps;

    public StepModel[] getSteps() {
        return steps;
    }
}
