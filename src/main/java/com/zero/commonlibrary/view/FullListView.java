package com.zero.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 如果我们想在 ScrollView 中使用 ListView ，我们就必须设置 ListView 的高度（指定高度）
 * 然而如果我们的 ListView 的高度是动态变化的，那么我们将如何设置这个高度，这个时候我们就要根据 ListView 的子 View 个数来实现 ListView 的高度变化
 * 我们采用的是让 ListView 的高度变为子 View 被最小限度展开后的展开后的总高度
 *
 */

public class FullListView extends ListView {
    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry beside its two mode
        // bits. Measuring with AT_MOST and this size makes the list as tall as all of its items,
        // so a surrounding ScrollView does the scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
