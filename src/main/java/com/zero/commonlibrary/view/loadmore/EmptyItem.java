/*
 * Base for the empty-state view: subclasses create and bind it from these text and icon fields.
 */
package com.zero.commonlibrary.view.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class EmptyItem {

    abstract View onCreateView(ViewGroup parent);

    abstract void onBindData(View holder);

    /**
     * 空布局 显示文案
     */
    CharSequence mEmptyText;
    /**
     * 空布局 显示图标
     */
    int mEmptyIconRes = -1;

}
