package com.dravavex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.activity.helpevent.PostEventGoogleLoacationActivity;
import com.dravavex.android.activity.helpevent.PostEventLoacationActivity;
import com.dravavex.android.activity.im.AddFriendSearchActivity;
import com.dravavex.android.dialog.EventInfoDialog;
import com.dravavex.android.fragment.account.SettingFragment;
import com.dravavex.android.fragment.home.ContactFragment;
import com.dravavex.android.fragment.home.HomeFragment;
import com.dravavex.android.fragment.home.MsgFragment;
import com.dravavex.android.fragment.home.NearFragment;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.HomeManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.LoginUserModel;
import com.dravavex.android.service.GoogleLocationUpdateService;
import com.dravavex.android.service.LocationUpdateService;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.zero.commonlibrary.adapter.ViewPagerFragmentAdapter;
import com.zero.commonlibrary.util.LocalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：地图、附近、消息、联系人四个tab，侧滑菜单为个人设置
 */
public class MainActivity extends DravaVexBaseActivity<HomeManager> {

    private DrawerLayout drawerLayout;
    private TextView unreadBadge;
    private SettingFragment settingFragment;
    private LocationUpdateService locationUpdateService;
    private GoogleLocationUpdateService googleLocationUpdateService;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while this activity
     * exists. A login and a head picture change are handled the same way.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com_dravavex_android_action_user_login":
                case "com_dravavex_android_user_head_pic_update_action":
                    // imLogin returns at once when the IM user is already set, so a repeated
                    // broadcast does not start a second IM login.
                    imLogin();
                    settingFragment.initData();
                    break;
                case "com_dravavex_android_action_user_logout":
                    DravaVexIMManager.getInstance().onDestroy();
                    // The drawer is closed so it is not left open behind the login screen.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    jumpLogin();
                    break;
                case "com_dravavex_android_im_msg_unread_count_action":
                    showUnreadCount();
                    break;
                case "com_dravavex_android_new_event_action":
                    // A missing extra gives null, which showEventInfo ignores. An extra of any
                    // other type makes this cast throw.
                    showEventInfo((EventDetailModel) intent.getSerializableExtra("event"));
                    break;
            }
        }
    };

    @Override
    public HomeManager getManager() {
        return new HomeManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showToolbar4Home();
        setTitle(getString(R.string.app_name));
        TextView addFriend = new TextView(this);
        addFriend.setText(R.string.add_friend);
        setRightView(addFriend);

        drawerLayout = findViewById(R.id.drawer_layout);
        unreadBadge = findViewById(R.id.unread_badge);
        settingFragment = new SettingFragment();
        // Kept in a field because the receiver reloads it with initData after a login or a head
        // picture change.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer, settingFragment).commit();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new NearFragment());
        fragments.add(new MsgFragment());
        fragments.add(new ContactFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit of 3 keeps all four pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // This creates the tabs from the adapter, so the titles can only be set after it.
        tabLayout.setupWithViewPager(viewPager);
        // home_tabs must not have more entries than the four pages. getTabAt returns null past the
        // last tab.
        String[] tabs = getResources().getStringArray(R.array.home_tabs);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.getTabAt(i).setText(tabs[i]);
        }
        findViewById(R.id.call_help).setOnClickListener(v -> {
            if (checkLogin()) {
                // The SIM check here chooses the screen, and the same check chooses the location
                // service below.
                startActivity(LocalUtil.isChinaSimCard(this) ? PostEventLoacationActivity.class : PostEventGoogleLoacationActivity.class);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("com_dravavex_android_action_user_login");
        filter.addAction("com_dravavex_android_user_head_pic_update_action");
        filter.addAction("com_dravavex_android_action_user_logout");
        filter.addAction("com_dravavex_android_im_msg_unread_count_action");
        filter.addAction("com_dravavex_android_new_event_action");
        registerReceiver(receiver, filter);

        // The IM login runs only for a logged-in user. Otherwise it waits for the login broadcast.
        if (checkLogin()) {
            imLogin();
        }
        showUnreadCount();
        // Only one of the two services is ever created, so onDestroy null-checks both.
        if (LocalUtil.isChinaSimCard(this)) {
            locationUpdateService = new LocationUpdateService(userManager, this);
        } else {
            googleLocationUpdateService = new GoogleLocationUpdateService(userManager, this);
        }
        manager.updateVersion();
    }

    /**
     * 已登录而IM未登录时，用登录返回的签名登录IM
     */
    private void imLogin() {
        LoginUserModel loginUser = userManager.getLoginUser();
        // Runs only when logged in and the IM user is empty, which makes the call idempotent.
        if (loginUser != null && TextUtils.isEmpty(DravaVexIMManager.getTimUser())) {
            DravaVexIMManager.getInstance().imLogin(String.valueOf(loginUser.getUser().getUserId()), loginUser.getUserSig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                //资料在IM登录后才能设置
                @Override
                public void onSuccess() {
                    DravaVexIMManager.getInstance().updateIMUserProfile(loginUser);
                }
            });
        }
    }

    /**
     * Example: 2 friend requests plus 3 and 1 unread messages shows 6. A total of 0 hides the
     * badge.
     */
    private void showUnreadCount() {
        // 未读总数：好友请求数加各会话的未读消息数
        int count = DravaVexIMManager.getSysData().getContactMsgCount();
        for (TIMConversation conversation : TIMManager.getInstance().getConversionList()) {
            // System conversations are skipped so they are not counted on top of
            // getContactMsgCount.
            if (conversation.getType() != TIMConversationType.System) {
                count += conversation.getUnreadMessageNum();
            }
        }
        unreadBadge.setText(String.valueOf(count));
        unreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void showEventInfo(EventDetailModel event) {
        // Null is ignored, so a broadcast without an event shows nothing.
        if (event == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The dialog gets both the id and the whole event.
        bundle.putInt("eventId", event.getUserEventId());
        bundle.putSerializable("event", event);
        EventInfoDialog dialog = new EventInfoDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "event_info");
    }

    @Override
    public void onHeadRightViewClick() {
        // Adding a friend requires login, like posting a help event.
        if (checkLogin()) {
            startActivity(AddFriendSearchActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (locationUpdateService != null) {
            locationUpdateService.stopLocation();
        }
        if (googleLocationUpdateService != null) {
            googleLocationUpdateService.stopLocation();
        }
    }
}
