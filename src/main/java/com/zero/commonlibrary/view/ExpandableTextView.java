/*
 * Vertical layout holding a content TextView and a toggle TextView built in code. setText and
 * toggle clicks set relayout and request layout. The next onMeasure measures the text at full
 * height, and only when it exceeds MAX_COLLAPSED_LINES does it show the toggle, limit the lines if
 * collapsed, and measure again. Other measure passes keep whatever line limit is already in place.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.commonlibrary.R;

/**
 * 可展开的文本：超过 MAX_COLLAPSED_LINES 行时收起，并显示"展开/收起"切换
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView contentView;
    private TextView toggleView;
    /**
     * True means show at most MAX_COLLAPSED_LINES lines; each toggle click flips it, and each
     * setText sets it back to true.
     */
    private boolean collapsed = true;
    // 文字或状态改变后需要重新计算行数
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        // The END ellipsis marks where the text is cut while the line limit applies.
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        // Only the toggle row flips the state; the content view has no click listener.
        toggleView.setOnClickListener(this);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        collapsed = true;
        relayout = true;
        contentView.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipping the recount keeps ordinary layout passes cheap.
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Hiding the toggle and lifting the line limit make getLineCount reflect the full text
        // rather than the previous limit.
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 2 lines gives no toggle and finishes after one pass, while 5 lines collapsed
        // are cut to 3 with the expand label.
        if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setText(collapsed ? R.string.expand : R.string.collapse);
        toggleView.setVisibility(VISIBLE);
        // The second measure picks up the new line limit and the height of the toggle row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
