/*
 * Screen for one help event. It reads eventId, asks EventManager to enter the event, and receives
 * the details in onSuccess. onSuccess builds the volunteer bar, the map, the chat-room join and a
 * three-page pager. The join button switches membership through the manager. The event's owner
 * cannot quit, but gets a toolbar close button that ends the event. Going back quits the IM group,
 * broadcasts refresh actions and finishes. Most handlers check eventDetailModel because it stays
 * null until onSuccess delivers a model.
 */
package com.dravavex.android.activity.helpevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.fragment.base.AMapFragment;
import com.dravavex.android.fragment.base.GoogleMapFragment;
import com.dravavex.android.fragment.base.MapFragment;
import com.dravavex.android.fragment.event.LiveplayFragment;
import com.dravavex.android.fragment.event.MediaFragment;
import com.dravavex.android.fragment.im.ChatFragment;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.EventDetailModel;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.zero.commonlibrary.adapter.ViewPagerFragmentAdapter;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.LocalUtil;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.ScaleViewPager;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends DravaVexBaseActivity<EventManager> implements SimpleCallback<EventDetailModel> {

    /**
     * Read from the "eventId" extra, defaulting to 0 when absent, and passed to every manager
     * call.
     */
    private int eventId;
    /**
     * Stays null until onSuccess runs, and becomes null again if onSuccess receives null.
     */
    private EventDetailModel eventDetailModel;

    @BindView(R.id.volunteer_info)
    TextView volunteerInfoTV;

    @BindView(R.id.chat_info)
    RadioButton chatInfoRB;

    @BindView(R.id.liveplay)
    RadioButton liveplayRB;

    @BindView(R.id.media_info)
    RadioButton mediaRB;

    @BindView(R.id.join_event)
    TextView joinEventTV;

    @BindView(R.id.event_type)
    ImageView eventTypeIV;

    @BindView(R.id.viewpager)
    ScaleViewPager viewPager;

    private MapFragment mapFragment;
    private ChatFragment chatFragment;
    private LiveplayFragment liveplayFragment;
    private MediaFragment mediaFragment;

    private EventDetailReceiver receiver;

    @Override
    public EventManager getManager() {
        return new EventManager(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.call_help));
        // Runs after ButterKnife.bind because the enterEvent callback writes to the bound views.
        init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This screen was registered in super.onCreate, so it is the last entry and survives.
        // Example: [Home, List, Detail] becomes [Home, Detail].
        exitLeftFirstAndLastActivity();
    }

    /**
     * Called at the end of onSuccess, so the model is non-null here. Page order is chat 0,
     * liveplay 1, media 2, which must match onPageSelected and the tab clicks in onClick.
     */
    private void showViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chat_room_id", eventDetailModel.getImChatRoomId());
        bundle.putInt("chat_type", 1);
        bundle.putInt("eventId", eventId);
        chatFragment.setArguments(bundle);

        liveplayFragment = new LiveplayFragment();
        Bundle liveplayBundle = new Bundle();
        liveplayBundle.putSerializable("event", eventDetailModel);
        liveplayFragment.setArguments(liveplayBundle);

        mediaFragment = new MediaFragment();
        Bundle mediaBundle = new Bundle();
        mediaBundle.putInt("eventId", eventId);
        mediaFragment.setArguments(mediaBundle);
        fragments.add(chatFragment);
        fragments.add(liveplayFragment);
        fragments.add(mediaFragment);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio buttons in step with swipes, then lets refreshTabSize enlarge
                // the checked one.
                switch (position) {
                    case 0:
                        chatInfoRB.setChecked(true);
                        refreshTabSize();
                        break;
                    case 1:
                        liveplayRB.setChecked(true);
                        refreshTabSize();
                        break;
                    case 2:
                        mediaRB.setChecked(true);
                        refreshTabSize();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        // A limit of 3 covers both neighbours of every page, so all three fragments stay alive
        // while switching.
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.join_event, R.id.chat_info, R.id.media_info, R.id.liveplay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_event:
                // 事件详情尚未加载
                if (eventDetailModel == null) {
                    return;
                }
                // User ids are compared with ==. The owner only gets the can_not_quit toast, and
                // neither join nor quit runs.
                if (eventDetailModel.getUserId() == userManager.getLoginUser().getUser().getUserId()) {
                    ToastUtils.show(this, getString(R.string.can_not_quit));
                    return;
                }
                // The button follows isJoin. Both success callbacks flip the flag, so the next tap
                // does the opposite.
                if (eventDetailModel.isJoin()) {
                    quitEvent();
                } else {
                    joinEvent();
                }
                break;
            case R.id.chat_info:
                viewPager.setCurrentItem(0);
                refreshTabSize();
                break;
            case R.id.liveplay:
                viewPager.setCurrentItem(1);
                refreshTabSize();
                break;
            case R.id.media_info:
                viewPager.setCurrentItem(2);
                refreshTabSize();
                break;
        }
    }

    private void joinEvent() {
        // Only the success path is handled here. It sets the button to quit, adds the event's tag
        // to the user's tags, broadcasts an event update and marks the event as joined.
        manager.joinEvent(eventId, response -> {
            joinEventTV.setText(R.string.quit);
            userManager.updateUserTags(eventDetailModel.getEventTag());
            sendEmptyNotify("com_dravavex_android_event_update_action");
            ToastUtils.show(this, getString(R.string.join_event_success));
            eventDetailModel.setJoin(true);
        });
    }

    private void quitEvent() {
        // Unlike joining, quitting leaves the user's tags alone and sends no broadcast.
        manager.exitEvent(eventId, response -> {
            joinEventTV.setText(getString(R.string.join));
            ToastUtils.show(this, getString(R.string.quit_event_success));
            eventDetailModel.setJoin(false);
        });
    }

    /**
     * 成功进入事件回调
     */
    @Override
    public void onSuccess(EventDetailModel eventDetailModel) {
        // The model is assigned before the null check, so a null result clears any earlier model
        // and later handlers treat the event as not loaded.
        this.eventDetailModel = eventDetailModel;
        if (this.eventDetailModel == null) {
            ToastUtils.show(this, getString(R.string.no_data));
            return;
        }
        if (this.eventDetailModel.isJoin()) {
            joinEventTV.setText(getString(R.string.quit));
        } else {
            joinEventTV.setText(getString(R.string.join));
        }

        // Only the owner gets a "close" label in the right toolbar slot. Tapping it reaches
        // onHeadRightViewClick below.
        if (this.eventDetailModel.getUserId() == userManager.getLoginUser().getUser().getUserId()) {
            TextView textView = new TextView(this);
            textView.setText(getString(R.string.close));
            textView.setTextColor(getResources().getColor(R.color.text_color));
            setRightView(textView);
        }

        // The tab sizes are set before the pager is built, so they reflect the radio button
        // checked in the layout.
        initNotifyBar();
        initMapLayout();
        refreshTabSize();
        initChatRoom();
        showViewPager();
    }

    /**
     * 初始化消息推动bar
     */
    private void initNotifyBar() {
        // The total, arrived and moving counts fill the volunteer_notify placeholders in that
        // order.
        volunteerInfoTV.setText(getString(R.string.volunteer_notify, eventDetailModel.getVolunteerTotalCount(), eventDetailModel.getVolunteerArrivedCount(), eventDetailModel.getVolunteerMovingCount()));
    }

    /**
     * 初始化地图
     */
    private void initMapLayout() {
        //事件类型对应的图标
        updateEventType(eventDetailModel.getType());
        // A China SIM selects the AMap fragment and anything else the Google map. Both get the
        // same arguments.
        if (LocalUtil.isChinaSimCard(this)) {
            mapFragment = new AMapFragment();
        } else {
            mapFragment = new GoogleMapFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("need_search_route", true);
        bundle.putBoolean("need_show_volunteer", true);
        bundle.putSerializable("event", eventDetailModel);

        mapFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.map_fragment, mapFragment);
        // onSuccess arrives asynchronously and may land after state is saved, so the commit
        // tolerates state loss.
        transaction.commitAllowingStateLoss();
    }


    /**
     * The checked tab gets size 18 and the others 14. Example: after tapping media, chat is 14,
     * media 18 and liveplay 14.
     */
    private void refreshTabSize() {
        //设置对应的大小
        if (chatInfoRB.isChecked()) {
            chatInfoRB.setTextSize(18);
        } else {
            chatInfoRB.setTextSize(14);
        }

        if (mediaRB.isChecked()) {
            mediaRB.setTextSize(18);
        } else {
            mediaRB.setTextSize(14);
        }

        if (liveplayRB.isChecked()) {
            liveplayRB.setTextSize(18);
        } else {
            liveplayRB.setTextSize(14);
        }
    }

    private void initChatRoom() {
        // Applies to join only when IMData.groupMap has no entry for the room. Both the error and
        // the success results are ignored.
        if (IMData.groupMap.get(eventDetailModel.getImChatRoomId()) == null) {
            TIMGroupManager.getInstance().applyJoinGroup(eventDetailModel.getImChatRoomId(), "", new TIMCallBack() {

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Unlike initChatRoom, this applies regardless of groupMap. It returns early while the model
     * is still null, such as on the first resume before the details arrive.
     */
    private void joinGroup() {
        if (eventDetailModel == null) {
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(eventDetailModel.getImChatRoomId(), "", new TIMCallBack() {

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void init() {
        eventId = getIntent().getIntExtra("eventId", 0);
        // The result comes back through this activity's onSuccess.
        manager.enterEvent(eventId, this);

        // The guard prevents registering twice, and onDestroy unregisters only when receiver was
        // set.
        if (receiver == null) {
            receiver = new EventDetailReceiver();
            IntentFilter filter = new IntentFilter("com_dravavex_android_volunteer_update_action");
            // Two actions are registered, but onReceive acts only on the close action.
            filter.addAction("com_dravavex_android_event_close");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onHeadRightViewClick() {
        new NormalDialog().setTitle(getString(R.string.close_event_ask))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setRightClickListener(view -> {
                    // The screen finishes only in the closeEvent success callback.
                    manager.closeEvent(eventId, response -> finish());
                }).show(getSupportFragmentManager(), "close_event_dialog");
    }

    private void notifyAction(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies to join the chat group every time the screen resumes.
        joinGroup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackClick(View v) {
        // With no details loaded there is no group to quit, so the screen just closes.
        if (eventDetailModel == null) {
            finish();
            return;
        }
        showLoadingFragment();
        // The loading dialog covers the IM call. Both outcomes dismiss it, broadcast an
        // unread-count refresh and finish. Success also sends quit_group, while an error sends a
        // conversation refresh instead.
        TIMGroupManager.getInstance().quitGroup(eventDetailModel.getImChatRoomId(), new TIMCallBack() {

            @Override
            public void onError(int i, String s) {
                dismissLoadingFragment();
                sendEmptyNotify("com_dravavex_android_im_fragment_msg_conversation_action");
                sendEmptyNotify("com_dravavex_android_im_msg_unread_count_action");
                finish();
            }

            @Override
            public void onSuccess() {
                dismissLoadingFragment();
                sendEmptyNotify("com_dravavex_android_im_quit_group");
                sendEmptyNotify("com_dravavex_android_im_msg_unread_count_action");
                finish();
            }
        });
    }

    /**
     * 根据事件类型显示对应的图标
     */
    private void updateEventType(int type) {
        // Any type other than these four leaves the image unchanged.
        if (type == EventType.FIRE) {
            eventTypeIV.setImageResource(R.drawable.fire);
        } else if (type == EventType.SHOOT) {
            eventTypeIV.setImageResource(R.drawable.shoot);
        } else if (type == EventType.POLICE) {
            eventTypeIV.setImageResource(R.drawable.police);
        } else if (type == EventType.LIVEPLAY) {
            eventTypeIV.setImageResource(R.drawable.liveplay);
        }
    }

    /**
     * 广播接收
     */
    private class EventDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //事件关闭
            if ("com_dravavex_android_event_close".equals(intent.getAction())) {
                // The push can come while the screen is in the background after its state was
                // saved; the dialog is then shown when the user comes back.
                NormalDialog dialog = new NormalDialog().setTitle(getString(R.string.event_closed))
                        .setLeftText(getString(R.string.cancel))
                        .setRightText(getString(R.string.sure))
                        .setLeftClickListener(v -> finish())
                        .setRightClickListener(v -> finish());
                // Both dialog buttons finish the screen, so cancel and confirm act the same.
                getSupportFragmentManager().beginTransaction().add(dialog, "event_close_dialog").commitAllowingStateLoss();
            }
        }
    }
}
