/*
 * Fills EventDetailActivity's annotated view fields and sends clicks on its three tab buttons and
 * join button to its onClick. The constructor looks up each view by id and fails on a missing view
 * or a wrong type. It keeps the four clickable views so their listeners can be removed later.
 * unbind clears the target's fields and those listeners, and it can succeed only once.
 */
package com.dravavex.android.activity.helpevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.ScaleViewPager;

public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  private View chatInfoView;
  private View liveplayView;
  private View mediaInfoView;
  private View joinEventView;

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    // Searches the whole window decor view, so it must run after setContentView has added the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    target.volunteerInfoTV = Utils.findRequiredViewAsType(source, R.id.volunteer_info, "field 'volunteerInfoTV'", TextView.class);
    // findRequiredView throws if the id is absent. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.chat_info, "field 'chatInfoRB' and method 'onClick'");
    target.chatInfoRB = Utils.castView(view, R.id.chat_info, "field 'chatInfoRB'", RadioButton.class);
    chatInfoView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one. The same wiring repeats for the liveplay, media and join views below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveplay, "field 'liveplayRB' and method 'onClick'");
    target.liveplayRB = Utils.castView(view, R.id.liveplay, "field 'liveplayRB'", RadioButton.class);
    liveplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_info, "field 'mediaRB' and method 'onClick'");
    target.mediaRB = Utils.castView(view, R.id.media_info, "field 'mediaRB'", RadioButton.class);
    mediaInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_event, "field 'joinEventTV' and method 'onClick'");
    target.joinEventTV = Utils.castView(view, R.id.join_event, "field 'joinEventTV'", TextView.class);
    joinEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound without click handlers.
    target.eventTypeIV = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventTypeIV'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ScaleViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volunteerInfoTV = null;
    target.chatInfoRB = null;
    target.liveplayRB = null;
    target.mediaRB = null;
    target.joinEventTV = null;
    target.eventTypeIV = null;
    target.viewPager = null;

    // Listeners are removed through the stored views because the target's fields were already set
    // to null above.
    chatInfoView.setOnClickListener(null);
    chatInfoView = null;
    liveplayView.setOnClickListener(null);
    liveplayView = null;
    mediaInfoView.setOnClickListener(null);
    mediaInfoView = null;
    joinEventView.setOnClickListener(null);
    joinEventView = null;
  }
}
