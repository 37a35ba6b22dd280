/*
 * Wraps a footer-capable RecyclerView in a swipe-to-refresh container, creating a full-size list
 * with a linear layout manager at construction. resetGridView swaps in a new grid list, and
 * setAdapter, canLoadMore and setLoadMoreListener act on whichever list is current. Call them
 * after resetGridView, since earlier calls went to the removed list.
 */
package com.zero.commonlibrary.view.loadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zero.commonlibrary.R;

public class CommonRefreshLayout extends SwipeRefreshLayout {

    /**
     * The current child list; resetGridView replaces it, so a reference taken earlier from
     * getRecycleView then points to a detached list.
     */
    private RecyclerViewWithFooter recycleView;

    /**
     * 初始化默认的recycleview 可以调用setAdapter 设置adapter
     */

    public CommonRefreshLayout(Context context) {
        super(context);
        init();
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        recycleView = new RecyclerViewWithFooter(getContext());
        recycleView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        addView(recycleView);
    }

    public void resetGridView(int spanCount) {
        // The old list is removed first so the layout never holds two lists.
        removeView(recycleView);
        recycleView = new RecyclerViewWithFooter(getContext());
        recycleView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recycleView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        addView(recycleView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycleView.setAdapter(adapter);
    }

    /**
     * 是否能加载更多，如果false 则显示没有更多数据；列表为空时显示空布局
     */
    public void canLoadMore(boolean b) {
        recycleView.canLoadMore(b);
        // Passing false also puts the end message from resources in the footer.
        if (!b) {
            recycleView.setEnd(getContext().getString(R.string.no_more_data));
        }
        // A count of zero or one is treated as empty, so one real item with no footer also shows
        // the empty layout; setAdapter must have been called first, or this dereferences null.
        if (getRecycleView().getAdapter().getItemCount() <= 1) {
            getRecycleView().setEmpty();
        }
    }

    /**
     * 添加刷新 加载更多事件
     */
    public void setLoadMoreListener(final RefreshListener loadMoreListener) {
        // One listener serves both ends: the list calls it for load more, and the pull gesture
        // calls its refresh.
        recycleView.setOnLoadMoreListener(loadMoreListener);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadMoreListener != null) {
                    // The spinner is hidden at once rather than waiting for refresh to finish.
                    setRefreshing(false);
                    loadMoreListener.refresh();
                }
            }
        });
    }

    public RecyclerViewWithFooter getRecycleView() {
        return recycleView;
    }

    /**
     * 重置状态
     */
    public void resetNormal() {
        getRecycleView().resetNormal();
    }
}
