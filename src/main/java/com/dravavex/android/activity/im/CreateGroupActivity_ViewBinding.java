/*
 * Binds the four views CreateGroupActivity needs (search box, alphabet list, contact refresh
 * layout and group head view) to its fields by resource id, and clears them again on unbind. Each
 * lookup is required, so a layout that lacks one of the ids fails when binding instead of leaving
 * a null field behind.
 */
package com.dravavex.android.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.GroupHeadView;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // The decor view is used as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    target.searchET = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchET'", EditText.class);
    target.alphaListView = Utils.findRequiredViewAsType(source, R.id.alpha_list, "field 'alphaListView'", RecyclerView.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", CommonRefreshLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.group_head_view, "field 'headView'", GroupHeadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind call throw instead of
    // clearing the fields twice.
    this.target = null;

    target.searchET = null;
    target.alphaListView = null;
    target.contactListView = null;
    target.headView = null;
  }
}
