/*
 * Connects the location activity to its layout. The constructor finds the POI list, map and marker
 * views, and routes the next and location buttons to target.onClick through debouncing listeners;
 * unbind reverses this.
 */
package com.dravavex.android.activity.helpevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dravavex.android.R;

public class PostEventLoacationActivity_ViewBinding implements Unbinder {
  private PostEventLoacationActivity target;

  private View view2131230992;

  private View view2131230942;

  @UiThread
  public PostEventLoacationActivity_ViewBinding(PostEventLoacationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEventLoacationActivity_ViewBinding(final PostEventLoacationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so a layout mismatch
    // shows up at bind time.
    target.positionListView = Utils.findRequiredViewAsType(source, R.id.posion_list, "field 'positionListView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.markerView = Utils.findRequiredView(source, R.id.my_marker, "field 'markerView'");
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131230992 = view;
    // The debouncing listener drops rapid repeat taps, so next can't start two screenshots at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    view2131230942 = view;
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
    PostEventLoacationActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionListView = null;
    target.mapView = null;
    target.markerView = null;

    // Removes the listeners so the views no longer hold a reference to the activity.
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
  }
}
