/*
 * Binds NearFragment's refreshLayout field to the nearby_refresh view for ButterKnife and sets it
 * back to null on unbind.
 */
package com.dravavex.android.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  @UiThread
  public NearFragment_ViewBinding(NearFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a CommonRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.nearby_refresh, "field 'refreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
