/*
 * Makes the GridView measure as tall as all of its rows rather than a scrollable window, so it can
 * sit fully expanded inside a scrolling parent.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 这里将原有的 GridView 重新计算自身的测量高度，将其转变为高度依赖 Item
 *
 */
public class FullGridView extends GridView {
    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large bound that fits in a MeasureSpec's size bits; with AT_MOST the grid reports
        // the full height of its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
