/*
 * An image view whose Fresco rounding is driven by two fields, a corner radius and a circle flag.
 * Each setter stores its value and then notifyDraw writes both current values into the hierarchy's
 * rounding parameters and sets them back, so changing one setting re-applies the other.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

public class RoundImageView extends CommonBaseImageView {

    /**
     * Zero radius and no circle until a setter runs; nothing is applied to the hierarchy before
     * then.
     */
    private float radius = 0;
    private boolean circle = false;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;

        notifyDraw();
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;

        notifyDraw();
    }

    private void notifyDraw() {
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        roundingParams.setRoundAsCircle(circle);
        roundingParams.setCornersRadius(radius);
        getHierarchy().setRoundingParams(roundingParams);
    }
}
