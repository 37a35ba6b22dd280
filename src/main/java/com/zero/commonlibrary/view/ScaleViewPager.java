/*
 * ViewPager that installs a page transformer which scales each page by its distance from the
 * center position.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 切换时两侧页面缩小的 ViewPager：离开中间的页面最小缩到 MIN_SCALE
 */
public class ScaleViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.9f;

    public ScaleViewPager(Context context) {
        super(context);
        init();
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, (page, position) -> {
            // The scale is linear in the offset: position 0 gives 1.0, 0.5 gives 0.95, and 1 or
            // beyond is clamped at 0.9, scaled evenly on both axes.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
    }
}
