/*
 * Makes the RecyclerView measure as tall as its content rather than a scrollable window, so it can
 * sit expanded inside a scrolling parent.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FullRecyclerView extends RecyclerView {
    public FullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullRecyclerView(Context context) {
        super(context);
    }

    public FullRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound lets the height grow with the items instead of the parent's
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
