/*
 * Connects LiveRoomActivity to its layout: the constructor looks up six views by id into the
 * activity's fields and routes clicks on change_camera, control_view, send and filter_view to its
 * onClick. It keeps the target and the four clicked views so that unbind can later clear the
 * fields and detach the click listeners; a second unbind throws.
 */
package com.dravavex.android.activity.ilive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * AUTO-GENERATED
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {

    /**
     * With only the activity given, lookups start from its window's decor view, so the content
     * view must already be set.
     */
    @UiThread
    public LiveRoomActivity_ViewBinding(LiveRoomActivity liveRoomActivity) {
        this(liveRoomActivity, liveRoomActivity.getWindow().getDecorView());
    }

    @UiThread
    public LiveRoomActivity_ViewBinding(final LiveRoomActivity target,
                                        View source) {
        this.target = target;

        View view;

        // Each required lookup throws if the id is absent or has the wrong type, naming the field
        // or method from its description string.
        target.pushView = Utils.findRequiredViewAsType(source, R.id.video_view,
                "field 'pushView'", AVRootView.class);

        target.chatMsgList = Utils.findRequiredViewAsType(source, R.id.chat_list,
                "field 'chatMsgList'", RecyclerView.class);

        target.contentET = Utils.findRequiredViewAsType(source,
                R.id.chat_send_content, "field 'contentET'", EditText.class);

        target.sendMore = Utils.findRequiredViewAsType(source, R.id.send_more,
                "field 'sendMore'", ImageView.class);

        // change_camera is both a field and a click target, so it is found once as a View, cast
        // for the field, and given the listener.
        view = Utils.findRequiredView(source, R.id.change_camera,
                "field 'changeCameraIV' and method 'onClick'");

        target.changeCameraIV = Utils.castView(view, R.id.change_camera,
                "field 'changeCameraIV'", ImageView.class);
        viewChangeCamera = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, then passes the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.control_view,
                "field 'controlView' and method 'onClick'");

        target.controlView = Utils.castView(view, R.id.control_view,
                "field 'controlView'", RelativeLayout.class);
        viewControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }

        });

        // send has no activity field; the view is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.filter_view, "method 'onClick'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }

        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveRoomActivity liveRoomActivity = target;
        // target is cleared on the first call, so a second call finds null and throws.
        if (liveRoomActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            target = null;

            liveRoomActivity.pushView = null;

            liveRoomActivity.chatMsgList = null;

            liveRoomActivity.contentET = null;

            liveRoomActivity.sendMore = null;

            liveRoomActivity.changeCameraIV = null;

            liveRoomActivity.controlView = null;

            // Detaching the listeners stops the views from holding the activity through the
            // anonymous listeners.
            viewChangeCamera.setOnClickListener(null);
            viewChangeCamera = null;

            viewControl.setOnClickListener(null);
            viewControl = null;

            viewSend.setOnClickListener(null);
            viewSend = null;

            viewFilter.setOnClickListener(null);
            viewFilter = null;

        }
    }

    private LiveRoomActivity target;

    /**
     * Kept only so that unbind can clear this view's listener.
     */
    private View viewChangeCamera;

    private View viewControl;

    private View viewSend;

    private View viewFilter;
}
