/*
 * Supplies the footer row for RecyclerViewWithFooter: a full-width, centred TextView with 12dp
 * vertical padding. Its text is picked from the FootItem strings by load state, and its height
 * collapses to zero when that text is empty.
 */
package com.zero.commonlibrary.view.loadmore;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 默认底部：一行居中的文字；没有文字时高度为 0
 */
public class DefaultFootItem extends FootItem {

    @Override
    public View onCreateView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        // 12dp is converted to pixels for the current screen density; for example, density 3.0
        // gives 36 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        // Setting RecyclerView params at creation means onBindData finds a params object whose
        // height it can change.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void onBindData(View holder, int loadState) {
        CharSequence text;
        // STATE_NONE and any unknown state fall through to null text, which hides the row.
        if (loadState == RecyclerViewWithFooter.STATE_LOADING) {
            text = loadingText;
        } else if (loadState == RecyclerViewWithFooter.STATE_END) {
            text = endText;
        } else if (loadState == RecyclerViewWithFooter.STATE_PULL_TO_LOAD) {
            text = pullToLoadText;
        } else {
            text = null;
        }
        ((TextView) holder).setText(text);
        // A fixed height of 0 also hides the padding. Passing the same params object back to
        // setLayoutParams is what makes the view lay out again.
        holder.getLayoutParams().height = TextUtils.isEmpty(text) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.setLayoutParams(holder.getLayoutParams());
    }
}
