/*
 * Connects PhoneResetPwdActivity to its layout. The constructor finds eight views under a root
 * view and stores seven in the activity's fields. It attaches debouncing listeners to three views,
 * all of which forward to the activity's onClick. The clickable views are also kept here so that
 * unbind can remove their listeners and null the activity's fields. The binding is used once,
 * after the layout is set, and unbind may run only once.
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

public class PhoneResetPwdActivity_ViewBinding implements Unbinder {
  private PhoneResetPwdActivity target;

  /**
   * Holds the reset button, which has no field in the activity, so unbind reaches it only through
   * this reference.
   */
  private View view2131231058;

  private View view2131231060;

  private View view2131231098;

  @UiThread
  public PhoneResetPwdActivity_ViewBinding(PhoneResetPwdActivity target) {
    // The decor view is the search root, so the content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneResetPwdActivity_ViewBinding(final PhoneResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class makes the lookup throw, with the quoted field name in the
    // message.
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.reset_mail, "field 'phoneET'", EditText.class);
    target.verifyCodeET = Utils.findRequiredViewAsType(source, R.id.reset_verify_code, "field 'verifyCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_get_Verify_code, "field 'getVerifyCodeTV' and method 'onClick'");
    target.getVerifyCodeTV = Utils.castView(view, R.id.reset_get_Verify_code, "field 'getVerifyCodeTV'", TextView.class);
    view2131231060 = view;
    // Debounced clicks ignore repeats until the listener re-enables itself on the main thread, so
    // one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdET = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'pwdET'", EditText.class);
    target.confirmPwdET = Utils.findRequiredViewAsType(source, R.id.reset_confirm_pwd, "field 'confirmPwdET'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    view2131231058 = view;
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
    PhoneResetPwdActivity target = this.target;
    // The guard works because target is cleared on the next line; a second unbind therefore throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneET = null;
    target.verifyCodeET = null;
    target.getVerifyCodeTV = null;
    target.pwdET = null;
    target.confirmPwdET = null;
    target.countryNameTV = null;
    target.mobileAreaTV = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
  }
}
