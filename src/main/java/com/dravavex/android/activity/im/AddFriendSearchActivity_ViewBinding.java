/*
 * Looks up the search field, result list and own-email label for AddFriendSearchActivity and
 * assigns them to its fields; unbind nulls the same three fields. No click listeners are attached
 * here, because the activity sets its editor-action and row-tap handlers itself.
 */
package com.dravavex.android.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class AddFriendSearchActivity_ViewBinding implements Unbinder {
  private AddFriendSearchActivity target;

  @UiThread
  public AddFriendSearchActivity_ViewBinding(AddFriendSearchActivity target) {
    // The one-argument form searches from the window's decor view, which contains all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendSearchActivity_ViewBinding(AddFriendSearchActivity target, View source) {
    this.target = target;

    target.searchET = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchET'", EditText.class);
    target.friendListView = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'friendListView'", RecyclerView.class);
    target.myEmail = Utils.findRequiredViewAsType(source, R.id.my_email, "field 'myEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendSearchActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.friendListView = null;
    target.myEmail = null;
  }
}
