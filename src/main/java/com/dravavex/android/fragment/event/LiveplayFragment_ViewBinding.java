/*
 * Wires LiveplayFragment to its inflated view. The constructor looks up the refresh layout and the
 * liveplay control, and routes clicks on the control through a debouncing listener to the
 * fragment's onClick. unbind drops both references and the listener, and it can run only once.
 */
package com.dravavex.android.fragment.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

public class LiveplayFragment_ViewBinding implements Unbinder {
  private LiveplayFragment target;

  private View view2131230939;

  @UiThread
  public LiveplayFragment_ViewBinding(final LiveplayFragment target, View source) {
    this.target = target;

    View view;
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", CommonRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.liveplay, "method 'onClick'");
    view2131230939 = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // opens the live room only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveplayFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberList = null;

    view2131230939.setOnClickListener(null);
    view2131230939 = null;
  }
}
