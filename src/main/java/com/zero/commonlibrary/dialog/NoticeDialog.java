/*
 * Single-button notice dialog fragment whose title, content, button text and colors come from
 * chained setters. onCreateDialog inflates the layout and keeps view references, then onStart
 * copies the stored values into those views each time the fragment starts, so values set before a
 * later start are applied. The button dismisses the dialog, and onDismiss forwards to an optional
 * NoticeCallback. Text defaults to black with a white button label.
 */
package com.zero.commonlibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zero.commonlibrary.R;

/**
 * 显示程序内部信息的通用对话框
 */
public class NoticeDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.notice_dialog, null);

        // References are kept in fields because onStart fills these views later.
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        btn = (Button) view.findViewById(R.id.btn);

        // The back key can cancel the dialog, while setCanceledOnTouchOutside(false) below still
        // blocks outside taps.
        setCancelable(true);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title.setText(titleText);
        content.setText(contentText);
        btn.setText(btnText);
        title.setTextColor(titleColor);
        content.setTextColor(contentColor);
        btn.setTextColor(btnColor);

        // The click listener is set again on every start, replacing the previous one.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog.this.dismiss();
            }
        });
    }

    /**
     * These views are null until onCreateDialog runs; onStart relies on the fragment lifecycle
     * creating the dialog before it starts.
     */
    TextView title, content;
    Button btn;
    private Dialog dialog;
    private String titleText;
    private String contentText;
    private String btnText;
    /**
     * Default colors, used when the matching setter is never called.
     */
    private int titleColor = Color.BLACK;
    private int contentColor = Color.BLACK;
    private int btnColor = Color.WHITE;

    public NoticeDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public NoticeDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public NoticeDialog setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }

    public NoticeDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public NoticeDialog setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public NoticeDialog setBtnColor(int btnColor) {
        this.btnColor = btnColor;
        return this;
    }

    public interface NoticeCallback {
        void onDismiss();
    }

    NoticeCallback callback;

    /**
     * Despite its name, this takes a NoticeCallback rather than an Android listener; passing null
     * removes it.
     */
    public void setOnDismissListener(NoticeCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs whenever the dialog goes away, whether through the button or a cancel, and calls the
     * callback only after the superclass has finished its dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
