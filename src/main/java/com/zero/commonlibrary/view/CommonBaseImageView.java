/*
 * SimpleDraweeView subclass that passes all four of its constructors unchanged to the parent, so
 * it can be inflated from XML or built in code.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 项目中所有图片控件的基类（Fresco），由 com.zero.commonlibrary.image.ImageLoader 加载图片
 */
public class CommonBaseImageView extends SimpleDraweeView {

    public CommonBaseImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CommonBaseImageView(Context context) {
        super(context);
    }

    public CommonBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
