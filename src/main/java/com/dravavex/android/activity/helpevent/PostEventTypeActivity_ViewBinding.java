/*
 * Connects the type activity to its layout. The constructor finds the event type list and routes
 * the live-play button to target.onClick through a debouncing listener that drops rapid repeat
 * taps. unbind removes the listener and the reference to the view, and a second unbind throws.
 */
package com.dravavex.android.activity.helpevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;

public class PostEventTypeActivity_ViewBinding implements Unbinder {
  private PostEventTypeActivity target;

  private View view2131230939;

  @UiThread
  public PostEventTypeActivity_ViewBinding(PostEventTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEventTypeActivity_ViewBinding(final PostEventTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a RecyclerView, so a layout mismatch shows up at bind
    // time.
    target.eventListView = Utils.findRequiredViewAsType(source, R.id.event_type_list, "field 'eventListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.liveplay, "method 'onClick'");
    view2131230939 = view;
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
    PostEventTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventListView = null;

    // Clears the listener so the button no longer holds a reference to the activity.
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
  }
}
