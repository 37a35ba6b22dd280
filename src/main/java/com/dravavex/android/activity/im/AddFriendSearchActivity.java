/*
 * Searches for a user by email and lists the match so that a friend request can be started. The
 * typed email goes to UserManager.getUserByEmail, which answers through this activity's onSuccess.
 * The user id it returns is then used to fetch an IM profile, and transData turns that profile
 * into rows for AddFriendUserAdapter. Tapping a row that is not yet a friend opens
 * AddFriendAuthActivity with request code 108, and a RESULT_OK reply closes this screen too.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.AddFriendUserAdapter;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.TIMUserModel;
import com.dravavex.android.model.UserModel;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFriendSearchActivity extends DravaVexBaseActivity<UserManager> implements SimpleCallback<UserModel> {

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @BindView(R.id.search)
    EditText searchET;

    @BindView(R.id.friend_list)
    RecyclerView friendListView;

    @BindView(R.id.my_email)
    TextView myEmail;

    private AddFriendUserAdapter adapter;

    /**
     * AddFriendAuthActivity reads the target id under this same key.
     */
    public static final String ADD_FRIEND_ID = "add_friend_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_search);
        ButterKnife.bind(this);
        setTitle(getString(R.string.add_friend));
        init();
    }

    private void init() {
        // Fills the my_email format string with the logged-in user's email, taken from the
        // manager.
        myEmail.setText(getString(R.string.my_email, manager.getLoginUser().getUser().getEmail()));
        // The keyboard's editor action starts the lookup, and returning true marks the action as
        // handled.
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            getData(v.getText().toString());
            hideKeyboard(searchET);
            return true;
        });
        adapter = new AddFriendUserAdapter(this);
        adapter.setCallback(userModel -> {
            // Rows already flagged as friends ignore taps, so no second request screen opens for
            // them.
            if (userModel.isHasAdd()) {
                return;
            }
            Intent intent = new Intent(AddFriendSearchActivity.this, AddFriendAuthActivity.class);
            intent.putExtra(ADD_FRIEND_ID, userModel.getIdentifier());
            startActivityForResult(intent, 108);
        });
        friendListView.setAdapter(adapter);
        friendListView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the auth screen, leaves this screen open for
        // another search.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void getData(String email) {
        if (StringUtils.isEmpty(email)) {
            ToastUtils.show(this, getString(R.string.please_input_email));
            return;
        }
        manager.getUserByEmail(email, this);
    }

    @Override
    public void onSuccess(UserModel data) {
        // A null user stops here and leaves the current list as it was.
        if (data == null) {
            return;
        }
        // The IM identifier is the numeric user id as text; a user id of 42, for example, becomes
        // "42".
        String identifier = String.valueOf(data.getUserId());
        List<String> identifiers = new ArrayList<>();
        identifiers.add(identifier);
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                // The list is cleared on both paths, so an earlier search's result is never left
                // showing.
                adapter.clearData();
                ToastUtils.show(AddFriendSearchActivity.this, s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                adapter.clearData();
                adapter.addData(transData(timUserProfiles));
            }
        });
    }

    private List<TIMUserModel> transData(List<TIMUserProfile> data) {
        List<TIMUserModel> timUserModels = new ArrayList<>();
        if (data == null) {
            return timUserModels;
        }
        for (TIMUserProfile profile : data) {
            TIMUserModel model = new TIMUserModel();
            model.setIdentifier(profile.getIdentifier());
            model.setFaceUrl(profile.getFaceUrl());
            // A missing avatar or nickname gets a fixed image address or the unknow_name string,
            // so every row has something to display.
            if (StringUtils.isEmpty(model.getFaceUrl())) {
                model.setFaceUrl("http://images.example/4D54099940763AF6343894976329246B.jpg");
            }
            model.setNickname(profile.getNickName());
            if (StringUtils.isEmpty(model.getNickname())) {
                model.setNickname(getString(R.string.unknow_name));
            }
            // Users already present in IMData.friendMap get the hasAdd flag, which makes their
            // rows ignore taps.
            if (IMData.friendMap.get(profile.getIdentifier()) != null) {
                model.setHasAdd(true);
            }
            timUserModels.add(model);
        }
        return timUserModels;
    }
}
