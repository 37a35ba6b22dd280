/*
 * Dialog fragment showing a circular progress spinner on a transparent background; onCreateDialog
 * builds and shows the dialog, and isShow reports whether it is visible, giving false before the
 * dialog has been created.
 */
package com.zero.commonlibrary.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.zero.commonlibrary.R;

/**
 * 加载对话框
 */
public class LoadingFragment extends DialogFragment {

    private Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_loading, null);

        final CircleProgressBar progressBar = (CircleProgressBar) view
                .findViewById(R.id.progressBar);
        // The spinner is drawn with these two color resources.
        progressBar.setColorSchemeResources(R.color.lightblue, R.color.blue);
        dialog.setContentView(view);
        dialog.show();

        return dialog;
    }

    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
