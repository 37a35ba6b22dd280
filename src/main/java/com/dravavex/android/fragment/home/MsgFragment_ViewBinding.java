/*
 * Binds MsgFragment's five views by id into its fields when constructed. unbind sets them back to
 * null so the fragment no longer holds the view tree. unbind may run only once: it clears the
 * target reference, and a second call throws IllegalStateException.
 */
package com.dravavex.android.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'recyclerView'", CommonRefreshLayout.class);
    target.sysPane = Utils.findRequiredViewAsType(source, R.id.sys_msg_pane, "field 'sysPane'", LinearLayout.class);
    target.sysMsgTimeTV = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'sysMsgTimeTV'", TextView.class);
    target.sysMsgConotentTV = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'sysMsgConotentTV'", TextView.class);
    target.sysMsgCountTV = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'sysMsgCountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sysPane = null;
    target.sysMsgTimeTV = null;
    target.sysMsgConotentTV = null;
    target.sysMsgCountTV = null;
  }
}
