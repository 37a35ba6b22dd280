/*
 * Connects PhoneRegistActivity to its layout. The constructor looks up eleven views under a root
 * view and stores nine of them in the activity's fields. It also attaches a debouncing click
 * listener to four views, and each listener forwards to the activity's onClick. The clickable
 * views are kept in this object's own fields so that unbind can detach their listeners and null
 * the activity's fields. Construct once after the layout exists and call unbind once; a second
 * unbind throws.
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

public class PhoneRegistActivity_ViewBinding implements Unbinder {
  private PhoneRegistActivity target;

  /**
   * Holds register_btn, which has no field in the activity, so this reference is the only way
   * unbind can reach it to remove its listener.
   */
  private View view2131231050;

  /**
   * Holds service_privacy, which, like register_btn, is only clickable and never stored on the
   * activity.
   */
  private View view2131231104;

  private View view2131231053;

  private View view2131231098;

  @UiThread
  public PhoneRegistActivity_ViewBinding(PhoneRegistActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRegistActivity_ViewBinding(final PhoneRegistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.email = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'email'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.register_verify_code, "field 'verifyCode'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'pwd'", EditText.class);
    target.confirmPwd = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd, "field 'confirmPwd'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.register_nickname, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'mobile'", EditText.class);
    // Found once as a plain View and then cast, so the same instance is both the activity's field
    // and the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.register_get_verify_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.register_get_verify_code, "field 'getCode'", TextView.class);
    view2131231053 = view;
    // The debouncing listener drops further clicks until its re-enable step runs on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_country_code, "field 'countryNameTV' and method 'onClick'");
    target.countryNameTV = Utils.castView(view, R.id.select_country_code, "field 'countryNameTV'", TextView.class);
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileAreaTV = Utils.findRequiredViewAsType(source, R.id.mobile_area, "field 'mobileAreaTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_privacy, "method 'onClick'");
    view2131231104 = view;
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
    PhoneRegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any repeated call stop at the guard
    // above.
    this.target = null;

    target.email = null;
    target.verifyCode = null;
    target.pwd = null;
    target.confirmPwd = null;
    target.name = null;
    target.mobile = null;
    target.getCode = null;
    target.countryNameTV = null;
    target.mobileAreaTV = null;

    // Removing the listeners releases the anonymous classes that capture target, so these views
    // stop holding a path back to the activity.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
  }
}
