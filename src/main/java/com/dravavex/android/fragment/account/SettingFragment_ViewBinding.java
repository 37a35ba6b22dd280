/*
 * Connects SettingFragment's annotated fields and its click handler to views under a given root.
 * The constructor looks up three views for fields and three clickable rows, giving each row a
 * debouncing listener that forwards to target.onClick. It keeps the rows so that unbind can detach
 * their listeners. unbind clears every reference and works only once.
 */
package com.dravavex.android.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.CommonBaseImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Each of these fields holds one clickable row, so unbind can remove its listener later.
   */
  private View view2131230856;

  private View view2131231035;

  private View view2131231040;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or has another type, and the given description
    // appears in the message.
    target.headPic = Utils.findRequiredViewAsType(source, R.id.home_user_head_pic, "field 'headPic'", CommonBaseImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.name, "field 'nickname'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_feedback, "method 'onClick'");
    view2131231035 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so one tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_settting, "method 'onClick'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_account, "method 'onClick'");
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call finds target null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.nickname = null;
    target.email = null;

    // Each listener is removed before its reference is dropped, so the row stops calling into the
    // fragment.
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
  }
}
