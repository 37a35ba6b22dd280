/*
 * Two-button confirmation dialog fragment set up through chained setters before it is shown.
 * onCreateDialog copies the stored title and button texts into the layout, onStart sizes the
 * window to the screen width minus a 50 dp margin and centers it, and onClick dismisses the dialog
 * before passing the tap to the matching listener. Texts set after the dialog has been created are
 * not pushed into views already built.
 */
package com.zero.commonlibrary.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zero.commonlibrary.R;
import com.zero.commonlibrary.util.DeviceUtils;

/**
 * 普通弹出对话框
 */
public class NormalDialog extends DialogFragment implements View.OnClickListener{

	private String leftText;
	private String titleText;
	private String rightText;
	private Dialog dialog;
	private View rightBtn;
	private View.OnClickListener rightListener;
	private View.OnClickListener leftListener;
	private View leftBtn;

	@Override
	public void onStart() {
		super.onStart();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// Width is the full screen width less the pixel size DeviceUtils gives for 50 dp, leaving
		// a margin split across both sides.
		lp.width = DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(50.0F);
		// Height follows the content, so a long title grows the dialog.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity());
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = getActivity().getLayoutInflater().inflate(R.layout.normal_dialog,null);

		TextView left_text = (TextView) view.findViewById(R.id.left_text);
		TextView right_text = (TextView) view.findViewById(R.id.right_text);
		TextView title = (TextView) view.findViewById(R.id.title);
		// The views are kept so onClick can tell which button was tapped by comparing identity.
		leftBtn = left_text;
		rightBtn = right_text;

		title.setText(titleText);
		left_text.setText(leftText);
		right_text.setText(rightText);

		left_text.setOnClickListener(this);
		right_text.setOnClickListener(this);

		dialog.setContentView(view);
		// Outside taps do not close the dialog; cancelable is left at its default here, so the
		// back key still can.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	public NormalDialog setLeftText(String leftText) {
		this.leftText = leftText;
		return this;
	}

	public NormalDialog setTitle(String title) {
		this.titleText = title;
		return this;
	}

	public NormalDialog setRightText(String rightText) {
		this.rightText = rightText;
		return this;
	}

	public NormalDialog setLeftClickListener(View.OnClickListener l) {
		this.leftListener = l;
		return this;
	}

	public NormalDialog setRightClickListener(View.OnClickListener l){
		this.rightListener = l;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog, even when no listener was set for it.
		this.dismiss();

		// A null listener is skipped, so a button without one only closes the dialog.
		if (v == leftBtn && leftListener != null) {
			leftListener.onClick(v);
		} else if (v == rightBtn && rightListener != null){
			rightListener.onClick(v);
		}
	}
}
