/*
 * Base for a list footer: a subclass creates the view, then onBindData updates it for a load
 * state, using these public texts.
 */
package com.zero.commonlibrary.view.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class FootItem {

    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindData(View holder, int loadState);

    public CharSequence loadingText;
    public CharSequence pullToLoadText;
    public CharSequence endText;

}
