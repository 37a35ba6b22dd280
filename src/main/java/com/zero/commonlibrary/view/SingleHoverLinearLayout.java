/*
 * Keeps at most one direct child in the hovered state, marking it and all its descendants. Clicks
 * on children and setHoverIndex both clear the previous child, notify the SelectListener with the
 * index, then hover the new child and remember it as lastView; getHoverIndex maps lastView back to
 * a position.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zero.commonlibrary.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 只有一个可以hover
 */
public class SingleHoverLinearLayout extends AutoLinearLayout {

    private View lastView;
    private SelectListener selectListener;
    /**
     * Read from the default_hover attribute only by the two-argument constructor; -1 means no
     * initial hover.
     */
    private int initHoverIndex = -1;

    public SingleHoverLinearLayout(Context context) {
        super(context);
    }

    public SingleHoverLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        //hover的初始位置
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleHoverLinearLayout);
        initHoverIndex = ta.getInteger(R.styleable.SingleHoverLinearLayout_default_hover, -1);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are set and the initial hover applied on every attach to the window, so
        // re-attaching resets the selection to default_hover. Children added later get no listener
        // until resetListen is called again.
        resetListen();

        if (initHoverIndex != -1) {
            setHoverIndex(initHoverIndex);
        }
    }

    public void resetListen() {
        // Replaces any click listener the children already had; each child's index is fixed when
        // this runs.
        for (int i = 0, j = getChildCount(); i < j; i ++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (lastView != null && lastView != v) {
                        setHovered(lastView, false);
                    }

                    // The listener runs before the new child is hovered, so getHoverIndex inside
                    // select still returns the previous index.
                    if (selectListener != null) {
                        selectListener.select(SingleHoverLinearLayout.this, index);
                    }

                    setHovered(v, true);
                    lastView = v;
                }
            });
        }
    }

    private void setHovered(View v, boolean hoverValue) {
        v.setHovered(hoverValue);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setHovered(((ViewGroup) v).getChildAt(i), hoverValue);
            }
        }
    }

    public void setHoverIndex(int index) {
        // As a click does, this clears the hover on lastView and its children. An index of -1
        // clears the hover and lastView.
        if (lastView != null && lastView != getChildAt(index)) {
            setHovered(lastView, false);
        }

        if (index > -1) {
            if (selectListener != null) {
                selectListener.select(SingleHoverLinearLayout.this, index);
            }

            View view = getChildAt(index);
            setHovered(view, true);
            lastView = view;
        } else {
            lastView = null;
        }
    }

    public int getHoverIndex() {
        if (lastView == null) {
            return -1;
        }

        for (int i = 0, j = getChildCount(); i < j; i++) {
            if (getChildAt(i) == lastView) {
                return i;
            }
        }

        return -1;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }


    public interface SelectListener {
        void select(SingleHoverLinearLayout layout, int index);
    }
}
