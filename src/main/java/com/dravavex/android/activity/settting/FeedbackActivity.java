/*
 * Feedback screen: it shows the logged-in user's details with the area code, checks that a mobile
 * number and feedback text were entered, then hands the mail, the user's stored area code, the
 * mobile and the text to SettingManager.feedback, and closes itself with a toast once the callback
 * reports success.
 */
package com.dravavex.android.activity.settting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.databinding.ActivityFeedbackBinding;
import com.dravavex.android.manager.SettingManager;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;

public class FeedbackActivity extends DravaVexBaseActivity<SettingManager> implements View.OnClickListener{

    private ActivityFeedbackBinding binding;

    @Override
    public SettingManager getManager() {
        return new SettingManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the listener and user data below are set on it; the area
        // code is formatted through the mobile_area string rather than shown raw.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        setTitle(getString(R.string.feedback));
        binding.feedbackSubmit.setOnClickListener(this);
        binding.setUser(userManager.getLoginUser().getUser());
        binding.setMobileArea(getString(R.string.mobile_area, userManager.getLoginUser().getMobileArea()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feedback_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback(){
        String mail = binding.feedbackMail.getText().toString();
        String mobile = binding.feedbackMobile.getText().toString();
        // Mail is optional and is sent as typed, even when empty; an empty mobile or empty content
        // stops the submit with a toast.
        if(StringUtils.isEmpty(mobile)){
            ToastUtils.show(this, getString(R.string.please_input_mobile));
            return;
        }
        String content = binding.feedbackContent.getText().toString();
        if(StringUtils.isEmpty(content)){
            ToastUtils.show(this, getString(R.string.input_feedback_content));
            return;
        }
        // The area code comes from the logged-in user, not from an input field, and only success
        // is handled in this callback.
        manager.feedback(mail, userManager.getLoginUser().getMobileArea(), mobile, content, new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(FeedbackActivity.this, getString(R.string.feedback_success));
                FeedbackActivity.this.finish();
            }
        });
    }
}
