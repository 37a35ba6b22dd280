/*
 * Wraps whatever adapter is set in FooterAdapter, which reports one extra last position. That
 * position shows the FootItem view, or the EmptyItem view while isEmpty is set and the wrapped
 * adapter has no items. loadState, canLoadMore and isEmpty are shared by the view and the adapter,
 * and each change to them goes through notifyFooter so the last row is rebound. After a downward
 * scroll, or a footer bind in the pull-to-load state, checkLoadMore runs on a posted frame. When
 * the footer is visible it enters STATE_LOADING and calls onLoadMore, and that state blocks
 * further calls until resetNormal, canLoadMore or setEnd sets another.
 */
package com.zero.commonlibrary.view.loadmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zero.commonlibrary.R;

import java.util.List;

/**
 * 带一行底部的 RecyclerView：setAdapter 传入的 adapter 被包一层，末尾多一行，
 * 显示 FootItem（加载中/没有更多），setEmpty 后且列表无数据时显示 EmptyItem。
 * 底部可见且可以加载更多时回调 onLoadMore()，数据回来后调用 resetNormal()。
 */
public class RecyclerViewWithFooter extends RecyclerView {

    /**
     * 底部状态：不显示 / 可加载(显示 pullToLoadText) / 加载中 / 没有更多
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_PULL_TO_LOAD = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_END = 3;

    /**
     * The wrapped adapter's own view types pass through unchanged, so these two values must differ
     * from every type it returns.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;

    /**
     * Starts at STATE_NONE, so until canLoadMore(true) is called the default footer shows no text
     * and has zero height.
     */
    private int loadState = STATE_NONE;
    private boolean canLoadMore;
    private boolean isEmpty;
    private RefreshListener listener;
    private FootItem footItem = new DefaultFootItem();
    private EmptyItem emptyItem = new DefaultEmptyItem();
    private FooterAdapter footerAdapter;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default footer uses the same string for pull-to-load and loading, so the text does
        // not change when loading begins. These strings are set only on the DefaultFootItem
        // created here, not on one passed to setFootItem.
        footItem.loadingText = context.getString(R.string.loading_more);
        footItem.pullToLoadText = footItem.loadingText;
        footItem.endText = context.getString(R.string.no_more_data);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls toward the end (positive dy) trigger a check.
                if (dy > 0) {
                    // 滚动回调里不能改数据，放到下一帧
                    post(RecyclerViewWithFooter.this::checkLoadMore);
                }
            }
        });
    }

    private void checkLoadMore() {
        // Besides disabled, missing listener, loading or ended states, an empty wrapped list
        // returns early, so onLoadMore is not called just because the lone footer row is visible.
        if (!canLoadMore || listener == null || loadState == STATE_LOADING || loadState == STATE_END
                || footerAdapter == null || footerAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only LinearLayoutManager and its subclasses such as GridLayoutManager are checked; with
        // any other layout manager onLoadMore is not called. For example, with 20 inner items the
        // footer is position 20, so the check passes once position 20 is visible.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= footerAdapter.getItemCount() - 1) {
            // The state changes before the callback, so the footer rebind it causes does not post
            // another check (that only happens in PULL_TO_LOAD), and any pending check sees
            // STATE_LOADING and stops.
            setState(STATE_LOADING);
            listener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the wrapper. Otherwise a new FooterAdapter is built, which
        // registers its own observer on the given adapter.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    /**
     * 是否还能加载更多；能时底部显示加载文字，不能时不显示（之后可由 setEnd 显示没有更多）
     */
    public void canLoadMore(boolean canLoadMore) {
        // Either value overwrites the current state, so this also leaves STATE_LOADING or
        // STATE_END.
        this.canLoadMore = canLoadMore;
        setState(canLoadMore ? STATE_PULL_TO_LOAD : STATE_NONE);
    }

    public void setEnd(String endText) {
        // The text goes to whichever FootItem is current, and STATE_END stops checkLoadMore until
        // another state is set.
        footItem.endText = endText;
        setState(STATE_END);
    }

    /**
     * 列表没有数据时显示空布局，有数据后自动换回底部
     */
    public void setEmpty() {
        // The flag stays set until resetNormal. The empty view replaces the footer only while the
        // wrapped adapter reports zero items.
        isEmpty = true;
        notifyFooter();
    }

    public void setOnLoadMoreListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 加载结束：回到可加载(或不显示)状态，清除空布局
     */
    public void resetNormal() {
        isEmpty = false;
        setState(canLoadMore ? STATE_PULL_TO_LOAD : STATE_NONE);
    }

    public void setFootItem(FootItem footItem) {
        this.footItem = footItem;
        notifyFooter();
    }

    public void setEmptyItem(EmptyItem emptyItem) {
        this.emptyItem = emptyItem;
        notifyFooter();
    }

    /**
     * Each state change rebinds the last row, so the footer text follows loadState.
     */
    private void setState(int state) {
        loadState = state;
        notifyFooter();
    }

    private void notifyFooter() {
        if (footerAdapter != null) {
            // The last position is the footer or empty row; for example, with 5 inner items,
            // position 5 is rebound.
            footerAdapter.notifyItemChanged(footerAdapter.getItemCount() - 1);
        }
    }

    /**
     * Plain holder for the footer and empty rows, which need no view lookups.
     */
    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    private class FooterAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // 内部 adapter 的位置与外层一致，变化原样转发；底部行类型可能随之变化，一并刷新
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full data change on the wrapped adapter also rebinds the extra last row.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                    // Example: 3 items inserted into an empty list with isEmpty set. Positions 0
                    // to 2 are inserted, then position 3 is rebound and now reports TYPE_FOOTER
                    // instead of TYPE_EMPTY.
                    notifyFooter();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                    notifyFooter();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always one more than the wrapped count, so the extra row exists even for an empty
            // list.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The extra row sits at index inner.getItemCount(). For example, with 0 items and
            // setEmpty called, position 0 is TYPE_EMPTY; otherwise it is TYPE_FOOTER.
            if (position == inner.getItemCount()) {
                return isEmpty && inner.getItemCount() == 0 ? TYPE_EMPTY : TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(footItem.onCreateView(parent));
            }
            if (viewType == TYPE_EMPTY) {
                return new SimpleHolder(emptyItem.onCreateView(parent));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Branches on the holder's type rather than its position, so footer and empty holders
            // never reach the wrapped adapter.
            int type = holder.getItemViewType();
            if (type == TYPE_FOOTER) {
                footItem.onBindData(holder.itemView, loadState);
                // 底部出现在屏幕内（列表不满一屏时不会滚动）也触发加载
                if (loadState == STATE_PULL_TO_LOAD) {
                    // Posting defers the check past binding. checkLoadMore then still requires a
                    // non-empty inner list and a visible footer.
                    post(RecyclerViewWithFooter.this::checkLoadMore);
                }
            } else if (type == TYPE_EMPTY) {
                emptyItem.onBindData(holder.itemView);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Payload binds reach the wrapped adapter only for its own positions; the extra row is
            // rebound in full and the payloads are ignored.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position, payloads);
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // 网格布局时底部占满一行
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The layout manager is read when the adapter attaches, so a GridLayoutManager set
            // after setAdapter keeps its own lookup.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Example: span count 3 and 10 inner items. Position 10 spans all 3
                        // columns, while positions 0 to 9 keep the previous lookup's sizes.
                        return position == inner.getItemCount() ? grid.getSpanCount() : old.getSpanSize(position);
                    }
                });
            }
        }
    }
}
