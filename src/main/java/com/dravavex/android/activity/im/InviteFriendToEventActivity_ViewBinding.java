/*
 * Binds InviteFriendToEventActivity's conversation list field and wires the create-new-chat view
 * to the activity's onClick through a debouncing listener, then undoes both on unbind. The lookups
 * are required, so a layout without either id fails when binding.
 */
package com.dravavex.android.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class InviteFriendToEventActivity_ViewBinding implements Unbinder {
  private InviteFriendToEventActivity target;

  private View createNewChatView;

  @UiThread
  public InviteFriendToEventActivity_ViewBinding(InviteFriendToEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendToEventActivity_ViewBinding(final InviteFriendToEventActivity target, View source) {
    this.target = target;

    target.conversationList = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'conversationList'", RecyclerView.class);
    createNewChatView = Utils.findRequiredView(source, R.id.create_new_chat, "method 'onClick'");
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap starts CreateGroupActivity once.
    createNewChatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendToEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationList = null;

    // Removing the listener drops the view's reference to the target, so the activity can be
    // released after unbinding.
    createNewChatView.setOnClickListener(null);
    createNewChatView = null;
  }
}
