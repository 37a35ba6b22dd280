/*
 * Reload callbacks. RecyclerViewWithFooter calls only onLoadMore, after entering STATE_LOADING.
 */
package com.zero.commonlibrary.view.loadmore;

/**
 * 下拉刷新、上拉加载更多的回调
 */
public interface RefreshListener {

    void refresh();

    void onLoadMore();
}
