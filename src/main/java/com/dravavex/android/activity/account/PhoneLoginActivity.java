/*
 * Phone-number login screen. On creation it restores the last chosen country from the
 * "country_data" preference to fill mobileArea and both labels; the country label opens
 * CountryCodeActivity for a result that replaces them. Login requires area, account and password
 * to be non-empty, then calls UserManager.phoneLogin; on success it sends a login notice, opens
 * MainActivity and finishes. Register replaces this screen, while forgot-password opens on top of
 * it.
 */
package com.dravavex.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.CountryCodeModel;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;

public class PhoneLoginActivity extends DravaVexBaseActivity<UserManager> {

    @BindView(R.id.select_country_code)
    TextView countryNameTV;
    @BindView(R.id.login_account)
    EditText account;
    @BindView(R.id.login_pwd)
    EditText pwd;
    @BindView(R.id.mobile_area)
    TextView mobileAreaTV;

    /**
     * Area code sent with the login; it stays unset until a stored or picked country supplies it,
     * and login is refused while it is empty.
     */
    private String mobileArea;

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.account_login));

        init();
    }

    private void init() {
        String countryJson = SharedPreferencesManager.getInstance(this).getValue("country_data", "");
        Gson gson = new Gson();
        CountryCodeModel model = gson.fromJson(countryJson, CountryCodeModel.class);
        // With no parsable stored country the labels keep their layout text and mobileArea stays
        // unset.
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

    @OnClick({R.id.select_country_code,R.id.register,R.id.forget_pwd,R.id.login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_country_code:
                selectCountryCode();
                break;
            case R.id.register:
                register();
                break;
            case R.id.forget_pwd:
                forgetPwd();
                break;
            case R.id.login:
                login();
                break;
        }
    }

    private void selectCountryCode() {
        startActivityForResult(new Intent(this, CountryCodeActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker is started for a result here, so requestCode is not examined; a
        // cancelled pick keeps the current country.
        if(RESULT_OK == resultCode && data!= null){
            mobileArea = data.getStringExtra("mobile_area");
            String countryName = data.getStringExtra("country_name");

            countryNameTV.setText(countryName);
            mobileAreaTV.setText(getString(R.string.mobile_area, mobileArea));
        }
    }

    private void register() {
        startActivity(PhoneRegistActivity.class);
        // Finishing makes register replace login on the stack, whereas forgetPwd keeps this screen
        // underneath.
        finish();
    }

    private void forgetPwd() {
        startActivity(PhoneResetPwdActivity.class);
    }

    private void login() {
        String accountTxt = account.getText().toString();
        String pwdTxt = pwd.getText().toString();

        // Checks run in the order area, account, password; the first empty one shows its toast and
        // stops, so nothing is sent until all three pass.
        if (StringUtils.isEmpty(mobileArea)) {
            ToastUtils.show(this, getString(R.string.please_select_country));
            return;
        }

        if (StringUtils.isEmpty(accountTxt)) {
            ToastUtils.show(this, getString(R.string.please_input_account));
            return;
        }

        if (StringUtils.isEmpty(pwdTxt)) {
            ToastUtils.show(this, getString(R.string.please_input_pwd));
            return;
        }

        // Runs only on success; the action is sent before MainActivity starts, and finishing
        // removes the login screen so Back does not return to it.
        manager.phoneLogin(accountTxt, pwdTxt, mobileArea, model -> {
            sendEmptyNotify("com_dravavex_android_action_user_login");
            startActivity(MainActivity.class);
            finish();
        });
    }
}
