/*
 * Shows short messages that slide across this layout from right to left. floatMsg adds a styled
 * TextView as a child at a random offset in the upper half of the screen. onLayout places every
 * child with its left edge at the screen width, and a delayed ObjectAnimator then moves its x to
 * just past the left edge over five seconds. A listener removes the child when its animation ends,
 * so finished messages don't pile up.
 */
package com.zero.commonlibrary.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zero.commonlibrary.R;
import com.zero.commonlibrary.util.DeviceUtils;

public class FloatingView extends RelativeLayout {
    private Context context;
    /**
     * Read once in each constructor; both the layout position in onLayout and the animation start
     * value use it.
     */
    private int screenWidth;

    public FloatingView(@NonNull Context context) {
        super(context);
        this.context = context;
        screenWidth = DeviceUtils.getScreenWidth();
    }

    public FloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = DeviceUtils.getScreenWidth();
    }

    public FloatingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenWidth = DeviceUtils.getScreenWidth();
    }

    /**
     * 在屏幕上半部分的随机高度处展示一条从右向左飘过的信息
     *
     * @param msg 对应信息
     */
    public void floatMsg(String msg) {
        final TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setPadding(25, 15, 25, 15);
        textView.setTextColor(getResources().getColor(R.color.whitesmoke));
        textView.setBackgroundResource(R.drawable.bg_float_view);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The height is halved with integer division and then scaled by the random value: with a
        // screen height of 1920 and a random value of 0.25, topMargin is 960 * 0.25 = 240.
        layoutParams.topMargin = (int) (DeviceUtils.getScreenHeight() / 2 * Math.random());
        textView.setLayoutParams(layoutParams);
        addView(textView);
        // The animator is built after a 300 ms delay so a layout pass can measure the new child
        // first, because the end x uses its measured width: a 200 px message runs from screenWidth
        // to -200.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "x", screenWidth, 0 - textView.getMeasuredWidth());
                objectAnimator.setDuration(5000);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.addListener(new TextViewAnimatorListener(textView));
                objectAnimator.start();
            }
        }, 300);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Overrides RelativeLayout's placement: the left edge is always screenWidth and the
            // top is the child's random margin. Since animating x works through translation, later
            // layout passes keep left at this value without disturbing a running animation.
            child.layout(screenWidth, layoutParams.topMargin, screenWidth + child.getMeasuredWidth(), layoutParams.topMargin + child.getMeasuredHeight());
        }
    }

    private class TextViewAnimatorListener implements Animator.AnimatorListener {
        private View view;

        public TextViewAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs only when the animation ends; a cancelled animation leaves the view attached.
            removeView(view);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
