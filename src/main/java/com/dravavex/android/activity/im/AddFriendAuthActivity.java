/*
 * Collects a verification message for a friend request and sends it through the IM friendship
 * manager. The target user id arrives as an intent extra set by AddFriendSearchActivity, and a
 * request is sent only when both that id and the typed wording are non-empty. After a successful
 * call the screen always returns RESULT_OK and closes, whatever status came back, and that result
 * lets the search screen close as well.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.manager.UserManager;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFriendAuthActivity extends DravaVexBaseActivity<UserManager> {

    @BindView(R.id.wording)
    EditText wording;

    //要添加的好友的id
    private String friendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_auth);
        // Binding has to follow setContentView, because the wording field and the add_sure button
        // it looks up exist only once the layout is inflated.
        ButterKnife.bind(this);
        setTitle(getString(R.string.add_friend));
        // init runs before any click can arrive, so friendId is already read when addFriend checks
        // it; it is null if the extra was never set.
        init();
    }

    @OnClick({R.id.add_sure})
    public void onClick(View v) {
        if (v.getId() == R.id.add_sure) {
            addFriend();
        }
    }

    @Override
    public UserManager getManager() {
        return null;
    }

    private void init() {
        Intent intent = getIntent();
        friendId = intent.getStringExtra(AddFriendSearchActivity.ADD_FRIEND_ID);
    }

    private void addFriend() {
        // The id is checked first, so the user is told the id is invalid instead of being asked
        // for wording that could not be sent anyway.
        if (StringUtils.isEmpty(friendId)) {
            ToastUtils.show(this, getString(R.string.invalid_userid));
            return;
        }
        String wordingStr = wording.getText().toString();
        if (StringUtils.isEmpty(wordingStr)) {
            ToastUtils.show(this, getString(R.string.please_input_wording));
            return;
        }
        // The friendship API takes a list, so the single request goes into a one-element list, and
        // the callback reads its result back at index 0.
        List<TIMAddFriendRequest> friends = new ArrayList<>();
        TIMAddFriendRequest friendRequest = new TIMAddFriendRequest();
        friendRequest.setIdentifier(friendId);
        friendRequest.setAddWording(wordingStr);
        // Every request from this screen carries this same fixed source tag.
        friendRequest.setAddrSource("AddSource_Type_Android");
        friends.add(friendRequest);
        TIMFriendshipManager.getInstance().addFriend(friends, new TIMValueCallBack<List<TIMFriendResult>>() {
            // On an error its message is shown and the activity stays open, so the user can tap
            // again.
            @Override
            public void onError(int i, String s) {
                ToastUtils.show(AddFriendAuthActivity.this, s);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                // Only the first result is examined, which matches the single request sent. A null
                // entry skips the messages but still falls through to finishing.
                TIMFriendResult result = timFriendResults.get(0);
                if (result != null) {
                    TIMFriendStatus status = result.getStatus();
                    // A status other than these three shows no message but still leads to
                    // RESULT_OK and finish.
                    if (status == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                        ToastUtils.show(AddFriendAuthActivity.this, AddFriendAuthActivity.this.getString(R.string.is_already_friend));
                    }else if (status == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING) {
                        ToastUtils.show(AddFriendAuthActivity.this, AddFriendAuthActivity.this.getString(R.string.wait_auth));
                    } else if (status == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_SELF_FRIEND_FULL) {
                        ToastUtils.show(AddFriendAuthActivity.this, AddFriendAuthActivity.this.getString(R.string.friend_full));
                    }
                }
                // AddFriendSearchActivity waits for RESULT_OK on request code 108 and closes
                // itself on it, so both screens are dismissed together.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
