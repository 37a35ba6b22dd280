/*
 * Runs the reset-password-by-phone screen. It reads a saved country as JSON from shared
 * preferences, or takes one chosen in CountryCodeActivity, to fill in the area code. With that
 * area code it requests a verification code, then submits the code, the phone number and the new
 * password through UserManager, and finishes when the reset succeeds. The mobileArea field gates
 * both requests. currTime is shared between getVerifyCode and a main-thread Handler that counts
 * down once per second. onDestroy clears the Handler so no tick runs after the screen is gone.
 */
package com.dravavex.android.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.CountryCodeModel;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;

public class PhoneResetPwdActivity extends DravaVexBaseActivity<UserManager> {
    @BindView(R.id.reset_mail)
    EditText phoneET;
    @BindView(R.id.reset_verify_code)
    EditText verifyCodeET;
    @BindView(R.id.reset_get_Verify_code)
    TextView getVerifyCodeTV;
    @BindView(R.id.reset_pwd)
    EditText pwdET;
    @BindView(R.id.reset_confirm_pwd)
    EditText confirmPwdET;
    @BindView(R.id.select_country_code)
    TextView countryNameTV;
    /**
     * Null until init finds a saved country or onActivityResult supplies one; while it is empty,
     * both requests stop with the select-country prompt.
     */
    private String mobileArea;
    @BindView(R.id.mobile_area)
    TextView mobileAreaTV;
    /**
     * Length of the countdown in one-second ticks, and also the idle value of currTime.
     */
    private final int TIME_LIMIT = 60;
    private final int MSG_VERIFY_CODE = 0;
    /**
     * Counts down from TIME_LIMIT to 0 while the resend label is shown, and is set back to
     * TIME_LIMIT when the countdown ends.
     */
    private int currTime = TIME_LIMIT;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VERIFY_CODE:
                    if (currTime > 0) {
                        getVerifyCodeTV.setText(getString(R.string.account_verify_time, currTime));
                        --currTime;
                        sendEmptyMessageDelayed(MSG_VERIFY_CODE, 1000);
                    } else {
                        getVerifyCodeTV.setText(getString(R.string.account_get_verify_code));
                        currTime = TIME_LIMIT;
                    }
                    break;
            }
        }
    };

    @Override
    public UserManager getManager() {
        // Each call builds a new UserManager bound to this activity.
        return new UserManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_reset_pwd);
        // Binding must follow setContentView so the views exist, and init must follow binding
        // because it writes into mobileAreaTV and countryNameTV.
        ButterKnife.bind(this);
        setTitle(getString(R.string.forget_pwd));
        init();
    }

    private void init() {
        Gson gson = new Gson();
        String country = SharedPreferencesManager.getInstance(this).getValue("country_data", "");
        // When nothing is saved, the default is the empty string, which Gson parses to null. In
        // that case the labels and mobileArea stay unset.
        CountryCodeModel model = gson.fromJson(country, CountryCodeModel.class);
        if (model != null) {
            mobileArea = model.getAreaNo();
            mobileAreaTV.setText(getString(R.string.mobile_area, mobileArea));
            if (DeviceUtils.isZh(this)) {
                countryNameTV.setText(model.getChineseName());
            } else {
                countryNameTV.setText(model.getEnglishName());
            }
        }
    }

    @OnClick({R.id.select_country_code, R.id.reset, R.id.reset_get_Verify_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_get_Verify_code:
                getVerifyCode();
                break;
            case R.id.select_country_code:
                Intent intent = new Intent(this, CountryCodeActivity.class);
                // The request code is not checked in onActivityResult, so any RESULT_OK reply with
                // data is taken as a country choice.
                startActivityForResult(intent, 0);
                break;
            case R.id.reset:
                resetPwd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            // If the extra is absent, mobileArea becomes null, and the empty checks in both
            // requests then ask for a country again.
            mobileArea = data.getStringExtra("mobile_area");
            String countryName = data.getStringExtra("country_name");
            mobileAreaTV.setText(getString(R.string.mobile_area, mobileArea));
            countryNameTV.setText(countryName);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so a running countdown stops instead of
        // touching views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests a verification code for the number in phoneET with the selected area code. The
     * countdown starts only after the send succeeds.
     */
    private void getVerifyCode() {
        // Ignores taps while a countdown is running, meaning currTime is between 1 and
        // TIME_LIMIT-1. Before the first tick, currTime still equals TIME_LIMIT, so a quick second
        // tap can send again; its reply starts no second countdown.
        if (currTime > 0 && currTime != TIME_LIMIT) {
            return;
        }
        if (TextUtils.isEmpty(mobileArea)) {
            ToastUtils.show(this, getString(R.string.please_select_country));
            return;
        }
        // Only emptiness is checked here; the number is sent exactly as typed.
        if (StringUtils.isEmpty(phoneET.getText().toString())) {
            ToastUtils.show(this, getString(R.string.please_input_mobile));
            return;
        }

        manager.sendPhoneVerifyCode(phoneET.getText().toString(), 1, mobileArea, response -> {
            ToastUtils.show(this, getString(R.string.send_verify_success));
            if (!mHandler.hasMessages(MSG_VERIFY_CODE)) {
                mHandler.sendEmptyMessage(MSG_VERIFY_CODE);
            }
        });
    }

    private void resetPwd() {
        // Checks run in a fixed order and stop at the first failure. For example, with both
        // password fields empty, only please_input_pwd is shown.
        if (TextUtils.isEmpty(mobileArea)) {
            ToastUtils.show(this, getString(R.string.please_select_country));
            return;
        }
        String phone = phoneET.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.please_input_mobile));
            return;
        }
        String verifyCode = verifyCodeET.getText().toString();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show(this, getString(R.string.please_input_verify_code));
            return;
        }
        String pwd = pwdET.getText().toString();
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show(this, getString(R.string.please_input_pwd));
            return;
        }
        String confirmPwd = confirmPwdET.getText().toString();
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastUtils.show(this, getString(R.string.confirm_pwd_error));
            return;
        }
        // An exact string match is required, so a trailing space in only one field counts as
        // different.
        if (!confirmPwd.equals(pwd)) {
            ToastUtils.show(this, getString(R.string.different_pwd));
            return;
        }
        // The area code is only checked above; the reset call receives the code, the phone number
        // and the password. Finishing on success also leads to onDestroy, which clears any
        // countdown still running.
        manager.phoneResetPwd(verifyCode, phone, pwd, response -> {
            ToastUtils.show(this, getString(R.string.success_set_pwd));
            finish();
        });
    }
}
