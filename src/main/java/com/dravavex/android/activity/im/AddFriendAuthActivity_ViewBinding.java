/*
 * Wires AddFriendAuthActivity's views to its fields. It looks up the wording field and attaches a
 * click listener on add_sure that forwards to the activity's onClick. unbind reverses both steps
 * and may run only once.
 */
package com.dravavex.android.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class AddFriendAuthActivity_ViewBinding implements Unbinder {
  private AddFriendAuthActivity target;

  /**
   * The clicked view is kept so that unbind can remove its listener.
   */
  private View view2131230750;

  @UiThread
  public AddFriendAuthActivity_ViewBinding(AddFriendAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendAuthActivity_ViewBinding(final AddFriendAuthActivity target, View source) {
    this.target = target;

    View view;
    target.wording = Utils.findRequiredViewAsType(source, R.id.wording, "field 'wording'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_sure, "method 'onClick'");
    view2131230750 = view;
    // The debouncing listener ignores further taps until the previous one has been handled, which
    // keeps quick repeated taps from sending several requests.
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
    AddFriendAuthActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wording = null;

    view2131230750.setOnClickListener(null);
    view2131230750 = null;
  }
}
