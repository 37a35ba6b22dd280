/*
 * Phone registration screen. Like the login screen, it preloads the stored country from
 * "country_data" and lets CountryCodeActivity replace it. Requesting a code needs a mobile number
 * and an area, goes through UserManager.sendPhoneVerifyCode, and on success starts a 60-second
 * countdown driven by Handler messages that rewrite the button text. Register validates its
 * fields, calls phoneRegister, and on success sends an update notice and finishes. The
 * service_privacy view passes a fixed page address to startWebView.
 */
package com.dravavex.android.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class PhoneRegistActivity extends DravaVexBaseActivity<UserManager> {

    @BindView(R.id.mobile_area)
    TextView mobileAreaTV;
    @BindView(R.id.select_country_code)
    TextView countryNameTV;
    @BindView(R.id.register_nickname)
    EditText name;
    @BindView(R.id.register_email)
    EditText email;
    @BindView(R.id.register_mobile)
    EditText mobile;
    @BindView(R.id.register_pwd)
    EditText pwd;
    @BindView(R.id.register_confirm_pwd)
    EditText confirmPwd;
    @BindView(R.id.register_verify_code)
    EditText verifyCode;
    @BindView(R.id.register_get_verify_code)
    TextView getCode;

    /**
     * Countdown length in seconds; currTime starts from and resets to this value, which marks the
     * idle state.
     */
    private final int TIME_LIMIT = 60;
    /**
     * Seconds left, read by getVerifyCode to block repeat requests while a countdown runs.
     */
    private int currTime = TIME_LIMIT;
    private final int MSG_VERIFY_CODE = 0;
    private String mobileArea;

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);

        ButterKnife.bind(this);
        setTitle(getString(R.string.register));

        init();
    }

    /**
     * Same restore as the login screen: a stored country sets mobileArea and both labels,
     * otherwise they stay unset.
     */
    private void init() {
        String countryJson = SharedPreferencesManager.getInstance(this).getValue("country_data", "");
        Gson gson = new Gson();
        CountryCodeModel model = gson.fromJson(countryJson, CountryCodeModel.class);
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

    @OnClick({R.id.select_country_code, R.id.register_btn, R.id.register_get_verify_code, R.id.service_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_country_code:
                getCountryCode();
                break;
            case R.id.register_get_verify_code:
                getVerifyCode();
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.service_privacy:
                startWebView("http://www.company.example/privacyPolicy/fraternityService.htm");
                break;
        }
    }

    private void getCountryCode() {
        startActivityForResult(new Intent(this, CountryCodeActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result with data is taken as a country pick, since only the picker is started for
        // a result here.
        if(RESULT_OK == resultCode && data!= null){
            String countryName = data.getStringExtra("country_name");
            mobileArea = data.getStringExtra("mobile_area");

            countryNameTV.setText(countryName);
            mobileAreaTV.setText(getString(R.string.mobile_area, mobileArea));
        }
    }

    /**
     * The anonymous Handler holds the activity; its pending messages are removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VERIFY_CODE:
                    // Each tick shows currTime, decrements it and schedules the next tick one
                    // second later; 60 is shown first and 1 last, then the tick at 0 restores the
                    // label and resets currTime to TIME_LIMIT, ending the chain.
                    if (currTime > 0) {
                        getCode.setText(getString(R.string.account_verify_time, currTime));
                        currTime--;
                        sendEmptyMessageDelayed(MSG_VERIFY_CODE, 1000);
                    } else {
                        getCode.setText(getString(R.string.account_get_verify_code));
                        currTime = TIME_LIMIT;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing every message stops the countdown chain, so no tick touches the views after the
        // activity is destroyed.
        mHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getVerifyCode() {
        // Passes only when currTime is TIME_LIMIT (idle) or 0 (the second between the last shown
        // number and the reset); for example, currTime 45 returns at once without sending.
        if (currTime > 0 && currTime != TIME_LIMIT) return;
        if (StringUtils.isEmpty(mobile.getText().toString())) {
            ToastUtils.show(PhoneRegistActivity.this, getString(R.string.please_input_mobile));
            return;
        }

        if (StringUtils.isEmpty(mobileArea)) {
            ToastUtils.show(this, getString(R.string.please_select_country));
            return;
        }

        manager.sendPhoneVerifyCode(mobile.getText().toString(), 0, mobileArea, response -> {
            // The countdown starts only after the send succeeds, so a failed send leaves the
            // button usable. A second send's reply starts no second countdown.
            ToastUtils.show(PhoneRegistActivity.this, getString(R.string.send_verify_success));
            if (!mHander.hasMessages(MSG_VERIFY_CODE)) {
                mHander.sendEmptyMessage(MSG_VERIFY_CODE);
            }
        });
    }

    /**
     * The validation order decides which toast appears first: code, password, confirmation (empty,
     * then mismatch), nickname, mobile. Email is sent as typed, without a check.
     */
    private void register() {
        String emailTxt = email.getText().toString();
        String verifyCodeTxt = verifyCode.getText().toString();
        if (StringUtils.isEmpty(verifyCodeTxt)) {
            ToastUtils.show(this, getString(R.string.please_input_verify_code));
            return;
        }

        String pwdTxt = pwd.getText().toString();
        if (StringUtils.isEmpty(pwdTxt)) {
            ToastUtils.show(this, getString(R.string.please_input_pwd));
            return;
        }

        String confirmPwdTxt = confirmPwd.getText().toString();
        if (StringUtils.isEmpty(confirmPwdTxt)) {
            ToastUtils.show(this, getString(R.string.confirm_pwd_error));
            return;
        }

        // Exact string comparison, so a difference in case or a trailing space counts as a
        // mismatch.
        if (!confirmPwdTxt.equals(pwdTxt)) {
            ToastUtils.show(this, getString(R.string.different_pwd));
            return;
        }

        String nameTxt = name.getText().toString();
        if (StringUtils.isEmpty(nameTxt)) {
            ToastUtils.show(this, getString(R.string.please_input_nickname));
            return;
        }

        String mobileTxt = mobile.getText().toString();
        if (StringUtils.isEmpty(mobileTxt)) {
            ToastUtils.show(this, getString(R.string.please_input_mobile));
            return;
        }

        // The callback runs only on success: the head-picture update action is sent and the screen
        // closes, returning to whatever started it.
        manager.phoneRegister(emailTxt, pwdTxt, verifyCodeTxt, nameTxt, mobileArea, mobileTxt,
                2, model -> {
            sendEmptyNotify("com_dravavex_android_user_head_pic_update_action");
            finish();
        });
    }
}
