/*
 * Binds views from a source view into a ChatFragment's fields and routes clicks on five views to
 * the fragment's single onClick method, then undoes all of it in unbind. The constructor looks up
 * each view by id, and ButterKnife's Utils throws if a required view is missing or has the wrong
 * type. Each clickable view is also kept in its own field so that unbind can detach its listener
 * later. unbind is meant to run once: it clears the target, and a second call throws.
 */
package com.dravavex.android.fragment.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind nulls it and uses that to detect a repeated
   * call.
   */
  private ChatFragment target;

  private View loadingMaskView;

  private View errorTipView;

  private View sendMoreView;

  private View sendView;

  private View sendPicView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.sendMorePane = Utils.findRequiredViewAsType(source, R.id.send_more_pane, "field 'sendMorePane'", LinearLayout.class);
    target.contentET = Utils.findRequiredViewAsType(source, R.id.chat_send_content, "field 'contentET'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'recyclerView'", RecyclerView.class);
    // loading_mask is both a fragment field and a click source, so the view is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.loading_mask, "field 'loadinMask' and method 'onClick'");
    target.loadinMask = Utils.castView(view, R.id.loading_mask, "field 'loadinMask'", RelativeLayout.class);
    loadingMaskView = view;
    // DebouncingOnClickListener ignores rapid repeat taps and forwards the rest, with the clicked
    // view, to the fragment's shared onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_tip, "field 'errorTip' and method 'onClick'");
    target.errorTip = Utils.castView(view, R.id.error_tip, "field 'errorTip'", TextView.class);
    errorTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // send_more, send and send_pic get only click handlers, with no fragment field, so these
    // binding fields are the only references unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.send_more, "method 'onClick'");
    sendMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_pic, "method 'onClick'");
    sendPicView = view;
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
    ChatFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMorePane = null;
    target.contentET = null;
    target.recyclerView = null;
    target.loadinMask = null;
    target.errorTip = null;

    // Clearing listeners stops the views from calling back into a fragment whose view fields are
    // now null.
    loadingMaskView.setOnClickListener(null);
    loadingMaskView = null;
    errorTipView.setOnClickListener(null);
    errorTipView = null;
    sendMoreView.setOnClickListener(null);
    sendMoreView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    sendPicView.setOnClickListener(null);
    sendPicView = null;
  }
}
