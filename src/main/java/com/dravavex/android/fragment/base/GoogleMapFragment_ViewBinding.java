/*
 * Binds GoogleMapFragment's views: the constructor finds each bound view in the inflated layout,
 * assigns it to the fragment's field, and routes clicks on the locate view to the fragment's
 * onClick. A required view missing from the layout makes the lookup throw. unbind clears those
 * fields and the click listener, and may be called only once.
 */
package com.dravavex.android.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.CommonBaseImageView;

/**
 * google map fragment view binding
 */

public class GoogleMapFragment_ViewBinding implements Unbinder {
    private GoogleMapFragment target;

    /**
     * Keeps the locate view so that unbind can detach its listener.
     */
    private View view2131230941;

    @UiThread
    public GoogleMapFragment_ViewBinding(final GoogleMapFragment target, View source) {
        this.target = target;

        View view;
        target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", CommonBaseImageView.class);
        target.markerView = Utils.findRequiredView(source, R.id.marker, "field 'markerView'");
        target.volunteerMarkerView = Utils.findRequiredView(source, R.id.volunteer_marker, "field 'volunteerMarkerView'");

        target.volunteerHeadPic = Utils.findRequiredViewAsType(source, R.id.volunteer_head_pic, "field 'volunteerHeadPic'", CommonBaseImageView.class);
        target.volunteerNickname = Utils.findRequiredViewAsType(source, R.id.volunteer_nickname, "field 'volunteerNickname'", TextView.class);

        view = Utils.findRequiredView(source, R.id.locate, "method 'onClick'");
        view2131230941 = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so rapid
        // taps trigger onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoogleMapFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headPic = null;
        target.markerView = null;
        target.volunteerMarkerView = null;

        target.volunteerHeadPic = null;
        target.volunteerNickname = null;

        view2131230941.setOnClickListener(null);
        view2131230941 = null;
    }
}
