/*
 * Draws its text turned 45 degrees counterclockwise about the point one third across and one third
 * down the view, e.g. (30, 20) for a 90 by 60 view.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {


    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating before super.onDraw affects only what TextView paints there; the background,
        // drawn earlier, stays upright.
        canvas.rotate(-45, getMeasuredWidth() / 3, getMeasuredHeight() / 3);
        super.onDraw(canvas);
    }

}
