/*
 * Shows one event's details in a borderless dialog and lets the user ignore it or join it. The
 * caller must put an "eventId" int and an "event" EventDetailModel into the arguments before the
 * dialog is shown. onCreateView reads both, binds the model to the layout and routes both buttons
 * to onClick. onStart then sizes the window once it exists. A join goes through EventManager, and
 * its success callback updates the user's tags before closing the dialog.
 */
package com.dravavex.android.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravavex.android.R;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.databinding.DialogEventInfoBinding;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.EventDetailModel;
import com.zero.commonlibrary.util.DeviceUtils;

public class EventInfoDialog extends DialogFragment implements
        View.OnClickListener {

    private DialogEventInfoBinding binding;

    private int eventId;
    private EventDetailModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before the dialog is built, or it has no effect; theme 0
        // keeps the style's default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_event_info,
                container, false);

        binding.ignore.setOnClickListener(this);
        binding.joinEvent.setOnClickListener(this);

        // A transparent window background lets only the layout's own drawn shape show, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Bundle bundle = getArguments();
        // If no arguments were set, the bundle is null and this line throws; a missing key yields
        // 0.
        eventId = bundle.getInt("eventId");
        model = (EventDetailModel) bundle.getSerializable("event");
        binding.setEvent(model);
        return binding.getRoot().getRootView();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ignore) {
            dismiss();
        } else if (v == binding.joinEvent) {
            // Joining is asynchronous. Tags are updated and the dialog closed only on success, so
            // a failed join leaves it open. The reply can come after the screen was saved or the
            // dialog left it.
            final FragmentActivity activity = getActivity();
            new EventManager(activity).joinEvent(eventId, new SimpleCallback<EventDetailModel>() {
                @Override
                public void onSuccess(EventDetailModel data) {
                    // The tags come from the model passed in the arguments, not from the data
                    // returned by the join call.
                    new UserManager(activity).updateUserTags(EventInfoDialog.this.model.getEventTag());
                    // The reply may arrive after the fragment was removed; dismissing a detached
                    // fragment would fail.
                    if (isAdded()) {
                        EventInfoDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide screen at density 3 gives 1080 - 150 = 930 px, leaving a 75
        // px margin on each side.
        lp.width = DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(50);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim of 0.1 darkens the screen behind the dialog only slightly.
        lp.dimAmount = 0.1f;
        dialogWindow.setAttributes(lp);
    }
}
