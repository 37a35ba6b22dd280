/*
 * Binds MyNewFriendActivity's friend list RecyclerView by id and clears it on unbind. The lookup
 * is required, so a layout without friend_list fails when binding, and a second unbind throws
 * because the target is already cleared.
 */
package com.dravavex.android.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class MyNewFriendActivity_ViewBinding implements Unbinder {
  private MyNewFriendActivity target;

  @UiThread
  public MyNewFriendActivity_ViewBinding(MyNewFriendActivity target) {
    // The decor view is the root, so setContentView must already have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewFriendActivity_ViewBinding(MyNewFriendActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
