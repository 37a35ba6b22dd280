/*
 * Wires PhoneLoginActivity's four view fields and its onClick handler to the layout, and undoes
 * this on unbind. Each of the four clickable views gets a DebouncingOnClickListener that forwards
 * to target.onClick, and is kept in a field so unbind can detach that listener. The one-argument
 * constructor searches the activity's decor view.
 */
package com.dravavex.android.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View view2131231098;

  private View view2131231049;

  private View view2131230877;

  private View view2131230943;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn and copied into its own field right
    // after lookup, before the next lookup overwrites it.
    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'account'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'pwd'", EditText.class);
    target.mobileAreaTV = Utils.findRequiredViewAsType(source, R.id.mobile_area, "field 'mobileAreaTV'", TextView.class);
    // select_country_code is both the countryNameTV field and a click target, so it is looked up
    // once as a plain View and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.select_country_code, "field 'countryNameTV' and method 'onClick'");
    target.countryNameTV = Utils.castView(view, R.id.select_country_code, "field 'countryNameTV'", TextView.class);
    view2131231098 = view;
    // The debouncing listener ignores clicks that arrive before its re-enable runs on the main
    // thread, so a fast double tap dispatches only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131230943 = view;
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
    PhoneLoginActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.pwd = null;
    target.mobileAreaTV = null;
    target.countryNameTV = null;

    // Listeners are removed before the fields are cleared, so the views no longer reach the
    // activity through them.
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
