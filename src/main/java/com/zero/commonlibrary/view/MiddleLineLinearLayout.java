/*
 * Draws a vertical line through the horizontal center of the layout, on top of its children since
 * it is drawn after super.dispatchDraw.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MiddleLineLinearLayout extends LinearLayout {
    public MiddleLineLinearLayout(Context context) {
        super(context);
    }

    public MiddleLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // A fresh default Paint makes the line black and hairline-wide; integer division puts it
        // at x = 150 for a width of 301.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);
    }

}
