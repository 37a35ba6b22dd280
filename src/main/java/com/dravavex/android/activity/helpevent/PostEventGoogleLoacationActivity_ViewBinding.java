/*
 * Connects the activity's fields and click handler to its layout with ButterKnife. The constructor
 * looks up the list, marker view and head picture by id, assigns them to the activity's fields,
 * and attaches click listeners on the next and location views that forward to onClick. unbind
 * clears those fields and removes the listeners; it may run only once.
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
import com.zero.commonlibrary.view.CommonBaseImageView;

public class PostEventGoogleLoacationActivity_ViewBinding implements Unbinder {
  private PostEventGoogleLoacationActivity target;

  /**
   * Kept so that unbind can detach the click listener from the view.
   */
  private View view2131230992;

  private View view2131230942;

  @UiThread
  public PostEventGoogleLoacationActivity_ViewBinding(PostEventGoogleLoacationActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEventGoogleLoacationActivity_ViewBinding(final PostEventGoogleLoacationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in its
    // message.
    target.positionListView = Utils.findRequiredViewAsType(source, R.id.posion_list, "field 'positionListView'", RecyclerView.class);
    target.markerView = Utils.findRequiredView(source, R.id.my_marker, "field 'markerView'");
    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", CommonBaseImageView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131230992 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    view2131230942 = view;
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
    PostEventGoogleLoacationActivity target = this.target;
    // A second unbind call fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionListView = null;
    target.markerView = null;
    target.headPic = null;

    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
  }
}
