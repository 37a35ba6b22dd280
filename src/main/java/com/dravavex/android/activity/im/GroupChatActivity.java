/*
 * Opens a group chat screen. It reads the room title and id from the launching intent, shows the
 * title, and hosts a ChatFragment that gets the room id and a chat_type of 1 through its
 * arguments. The header's right view is an add-friend icon. Clicking it asks for confirmation,
 * then opens CreateGroupActivity with select_friend_type 1 and this room's id as group_id. The
 * peer field links the two paths, so init must run before a header click can carry a room id.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.fragment.im.ChatFragment;
import com.dravavex.android.manager.UserManager;
import com.zero.commonlibrary.dialog.NormalDialog;

public class GroupChatActivity extends DravaVexBaseActivity<UserManager> {
    private String peer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the chat
        // input stays visible above it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    // 初始化标题与聊天界面
    private void init() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("chat_room_title");
        setTitle(title);
        // peer stays null if the intent has no chat_room_id extra, and then both the fragment and
        // the header action receive null.
        peer = intent.getStringExtra("chat_room_id");
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.add_friend);
        setRightView(imageView);
        // 替换fragment
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chat_room_id", peer);
        bundle.putInt("chat_type",1);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    // 替换Fragment
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.chat_room, fragment);
        // Commits even after the state has been saved, so the swap is not rejected late in the
        // lifecycle, at the cost that it can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 创建讨论组
     */
    @Override
    public void onHeadRightViewClick() {
        super.onHeadRightViewClick();
        NormalDialog addFriendDialog = new NormalDialog();
        addFriendDialog.setTitle(getString(R.string.add_friend_title))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GroupChatActivity.this, CreateGroupActivity.class);
                        intent.putExtra("select_friend_type", 1);
                        intent.putExtra("group_id",peer);
                        startActivity(intent);
                    }
                });
        addFriendDialog.show(getSupportFragmentManager(), "create_group_dialog");
    }
}
