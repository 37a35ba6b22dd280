/*
 * Connects the fragment to its layout: the constructor looks up each required view by id and
 * stores it in the fragment's fields, and routes clicks on the locate view through a debouncing
 * listener to the fragment's onClick. unbind undoes this.
 */
package com.dravavex.android.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dravavex.android.R;
import com.zero.commonlibrary.view.CommonBaseImageView;

public class AMapFragment_ViewBinding implements Unbinder {
  private AMapFragment target;

  /**
   * Holds the locate view so unbind can detach its listener.
   */
  private View view2131230941;

  @UiThread
  public AMapFragment_ViewBinding(final AMapFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", CommonBaseImageView.class);
    target.volunteerHeadPic = Utils.findRequiredViewAsType(source, R.id.volunteer_head_pic, "field 'volunteerHeadPic'", CommonBaseImageView.class);
    target.markerView = Utils.findRequiredView(source, R.id.marker, "field 'markerView'");
    target.volunteerNickname = Utils.findRequiredViewAsType(source, R.id.volunteer_nickname, "field 'volunteerNickname'", TextView.class);
    target.volunteerMarkerView = Utils.findRequiredView(source, R.id.volunteer_marker, "field 'volunteerMarkerView'");
    view = Utils.findRequiredView(source, R.id.locate, "method 'onClick'");
    view2131230941 = view;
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
    AMapFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.headPic = null;
    target.volunteerHeadPic = null;
    target.markerView = null;
    target.volunteerNickname = null;
    target.volunteerMarkerView = null;

    // Detaching the listener means a later click no longer reaches the fragment.
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
  }
}
