/*
 * Fills a drawer layout with the logged-in user's avatar, nickname and email, and handles three
 * menu rows: feedback, profile settings and logout. ButterKnife binds the views in onCreateView,
 * and onViewCreated then fills them from the inherited userManager field. Logging out clears the
 * session through userManager and then broadcasts the logout action string, so other screens can
 * react to it.
 */
package com.dravavex.android.fragment.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.settting.FeedbackActivity;
import com.dravavex.android.activity.settting.UserProfileActivity;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.LoginUserModel;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.view.CommonBaseImageView;

public class SettingFragment extends DravaVexBaseFragment<UserManager> {

    @BindView(R.id.home_user_head_pic)
    CommonBaseImageView headPic;

    @BindView(R.id.name)
    TextView nickname;

    @BindView(R.id.email)
    TextView email;

    @OnClick({R.id.profile_feedback, R.id.profile_settting, R.id.exit_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_account:
                // The logout runs before the broadcast, so any listener that reacts to the
                // notification already finds the user logged out.
                userManager.logout();
                sendEmptyNotify("com_dravavex_android_action_user_logout");
                break;
            case R.id.profile_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.profile_settting:
                startActivity(UserProfileActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected UserManager getManager() {
        // No manager is supplied here; initData therefore checks userManager for null before using
        // it.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_home_drawer, container, false);
        // Binding must happen before returning, so that the fields are set by the time
        // onViewCreated calls initData.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        initData();
    }

    @Override
    public void onFirstFetch() {
    }

    public void initData() {
        // If there is no manager or nobody is logged in, the views keep whatever the layout shows
        // by default.
        if (userManager != null && userManager.hasLogin()) {
            LoginUserModel loginUserModel = userManager.getLoginUser();
            // The logged-in model is assumed to carry a non-null user; the three fields are read
            // from it in turn.
            ImageLoader.displayImage(headPic, loginUserModel.getUser().getHeadPicUrl());
            nickname.setText(loginUserModel.getUser().getNickName());
            email.setText(loginUserModel.getUser().getEmail());
        }
    }
}
