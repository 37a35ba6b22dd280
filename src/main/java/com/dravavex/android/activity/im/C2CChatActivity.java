/*
 * Hosts a one-to-one chat. The room title and id come from intent extras, and the id is handed to
 * a ChatFragment placed in the chat_room container with chat_type 0. The right header image opens
 * a confirmation dialog; confirming starts CreateGroupActivity with select_friend_type 0 and
 * closes this chat.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.fragment.im.ChatFragment;
import com.dravavex.android.manager.UserManager;
import com.zero.commonlibrary.dialog.NormalDialog;

public class C2CChatActivity extends DravaVexBaseActivity<UserManager> {

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The keyboard starts hidden, and the window resizes when the keyboard opens, so the chat
        // input stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("chat_room_title");
        setTitle(title);
        String chatRoomId = intent.getStringExtra("chat_room_id");

        ImageView rightView = new ImageView(this);
        rightView.setImageResource(R.drawable.add_friend);
        setRightView(rightView);

        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chat_room_id", chatRoomId);
        // The fragment reads the room id and chat type from these arguments, and 0 is the type
        // this one-to-one screen passes.
        bundle.putInt("chat_type", 0);
        chatFragment.setArguments(bundle);
        replaceFragment(chatFragment);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.chat_room, fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // at the cost that the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHeadRightViewClick() {
        super.onHeadRightViewClick();
        NormalDialog dialog = new NormalDialog();
        dialog.setTitle(getString(R.string.create_group_title)).setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.sure))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(C2CChatActivity.this, CreateGroupActivity.class);
                        intent.putExtra("select_friend_type", 0);
                        startActivity(intent);
                        // The chat closes as soon as group creation starts, so going back from
                        // CreateGroupActivity does not return to this screen.
                        finish();
                    }
                });
        dialog.show(getSupportFragmentManager(), "create_group_dialog");
    }
}
