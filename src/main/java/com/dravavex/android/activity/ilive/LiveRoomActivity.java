/*
 * Runs one live video room and its group chat for a single event. init reads the event, live room
 * and chat group ids from the launching Intent and joins the chat group. Unless the live SDK
 * already reports being in a room, it then either creates the room as host (createRoom) or joins
 * as a viewer (enterRoom). Outgoing text goes through sendTextMsg on the conversation that
 * joinGroup sets, and incoming group messages arrive through the listener registered in onResume;
 * both paths end in onNewMessage, which puts a row at the front of the adapter. onDestroy drops
 * the listener and leaves the room, and a host then reports the room closed.
 */
package com.dravavex.android.activity.ilive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.LiveRoomMsgAdapter;
import com.dravavex.android.callback.ChatReceiveMessageListener;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.model.ChatMsgModel;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.LiveRoomModel;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.zero.commonlibrary.util.ToastUtils;

public class LiveRoomActivity extends DravaVexBaseActivity<EventManager> {

    private ILVLiveConfig liveConfig;

    @BindView(R.id.video_view)
    AVRootView pushView;

    @BindView(R.id.chat_list)
    RecyclerView chatMsgList;

    @BindView(R.id.chat_send_content)
    EditText contentET;

    @BindView(R.id.send_more)
    ImageView sendMore;

    @BindView(R.id.change_camera)
    ImageView changeCameraIV;

    @BindView(R.id.control_view)
    RelativeLayout controlView;

    /**
     * When the EventDetailModel extra is present the ids come from it; otherwise they come from
     * separate extras, where a missing int defaults to 0 and chatRoomId can be null. createRoom
     * later overwrites liveRoomId with the server's value.
     */
    private int liveRoomId,eventId;
    private String chatRoomId;

    private LinearLayoutManager layoutManager;

    private LiveRoomMsgAdapter adapter;
    /**
     * Launch source read from the "from" extra; only the value 109 makes leaving this screen also
     * quit the chat group.
     */
    private int fromSrc;

    /**
     * Stays null until joinGroup succeeds or fails with code 10013; while it is null, sendTextMsg
     * refuses to send.
     */
    private TIMConversation conversation;
    /**
     * Kept so that onDestroy can remove exactly the listener this screen registered.
     */
    private ChatReceiveMessageListener messageListener;

    /**
     * Defaults to true when the extra is absent; it picks host or viewer in init and decides
     * whether onDestroy reports the room closed.
     */
    private boolean isCreateRoom;

    @Override
    public EventManager getManager() {
        return new EventManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);

        // Binding must follow setContentView so the views exist, and init must follow the binding
        // because it touches changeCameraIV, chatMsgList and contentET.
        ButterKnife.bind(this);

        init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void init() {
        setTitle(getString(R.string.liveplay));

        Intent intent = getIntent();
        EventDetailModel detailModel = (EventDetailModel) intent.getSerializableExtra("event");
        fromSrc = intent.getIntExtra("from",0);
        if(detailModel != null){
            eventId = detailModel.getUserEventId();
            liveRoomId = detailModel.getIliveRoomId();
            chatRoomId = detailModel.getImChatRoomId();
        }else{
            eventId = intent.getIntExtra("eventId",0);
            liveRoomId = intent.getIntExtra("live_room_id",0);
            chatRoomId = intent.getStringExtra("chat_room_id");
        }

        isCreateRoom = intent.getBooleanExtra("is_create_room",true);

        joinGroup();

        // If the live SDK already reports an entered room, neither branch runs: no room is created
        // or joined, and the camera switch stays visible even for a viewer.
        if(!ILiveRoomManager.getInstance().isEnterRoom()) {
            if(isCreateRoom) {
                createRoom();
            }else{
                // Viewers join with the camera off, so the switch button is hidden.
                changeCameraIV.setVisibility(View.GONE);
                enterRoom();
            }
        }

        adapter = new LiveRoomMsgAdapter(this);

        // Reverse layout keeps index 0 at the bottom, and onNewMessage adds each message at index
        // 0. The newest line therefore sits at the bottom, and scrollToPosition(0) brings it into
        // view.
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        layoutManager.setStackFromEnd(true);

        chatMsgList.setLayoutManager(layoutManager);
        chatMsgList.setAdapter(adapter);

        sendMore.setVisibility(View.GONE);

        // Any editor action, such as the keyboard's done key, only hides the keyboard and consumes
        // the event; sending happens only through the send button.
        contentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard(contentET);
                return true;
            }
        });
    }

    private void joinGroup() {
        // The join is asynchronous, so conversation may still be null for a while after init
        // returns.
        TIMGroupManager.getInstance().applyJoinGroup(chatRoomId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Error 10013 is still treated as a usable group and opens the conversation; any
                // other error leaves conversation null.
                if(i == 10013){//已经是群成员
                    conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatRoomId);
                }
            }

            @Override
            public void onSuccess() {
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatRoomId);
            }
        });
    }

    @Override
    public void onBackClick(View view) {
        quitGroup();
    }

    private void quitGroup() {
        // Marks the group's messages as read before the unread-count broadcasts go out.
        if(conversation != null) {
            conversation.setReadMessage();
        }

        // The group is actually quit only for source 109. finish runs whether that quit succeeds
        // or fails, with different broadcasts on each path.
        if(fromSrc == 109){
            TIMGroupManager.getInstance().quitGroup(chatRoomId, new TIMCallBack() {
                           @Override
                           public void onError(int code, String desc) {
                               sendEmptyNotify("com_dravavex_android_im_fragment_msg_conversation_action");
                               sendEmptyNotify("com_dravavex_android_im_msg_unread_count_action");
                               finish();
                           }

                           @Override
                           public void onSuccess() {
                               sendNotify("com_dravavex_android_im_quit_group");
                               sendNotify("com_dravavex_android_im_msg_unread_count_action");
                               finish();
                           }

            });
        }else{
            sendEmptyNotify("com_dravavex_android_im_fragment_msg_conversation_action");
            sendEmptyNotify("com_dravavex_android_im_msg_unread_count_action");
            finish();
        }
    }

    private void resetNewMessageListener() {
        // Replaces the single listener held by DravaVexIMManager; it is set again in every
        // onResume so this screen receives messages after another screen has taken it over, and
        // removed in onDestroy.
        DravaVexIMManager.getInstance().setListener(messageListener = new ChatReceiveMessageListener() {
            @Override
            public void handleMsg(TIMMessage message) {

                // Only group messages whose peer equals chatRoomId are shown; messages for any
                // other conversation are ignored here.
                if(message.getConversation().getType() == TIMConversationType.Group
                        && message.getConversation().getPeer().equals(chatRoomId)) {
                    // Index 0 holds the newest row, so a message whose id matches it is dropped as
                    // a repeat. For example, a text added by sendTextMsg's onSuccess and then
                    // delivered again with the same id shows once, but only if nothing else was
                    // added in between.
                    if(adapter.getDataList().size() > 0 && adapter.getDataList().get(0).getTimMessage().getMsgId().equals(message.getMsgId())){
                        return;
                    }

                    onNewMessage(message);
                }
            }
        });
    }

    private void sendNotify(String action){
        // Sends a plain broadcast carrying only the action string, with no extras.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    private void sendTextMsg(String text){

        // Empty or null text shows a toast and nothing is sent; text made only of spaces is not
        // empty and is sent.
        if(TextUtils.isEmpty(text)){
            ToastUtils.show(this, getString(R.string.send_msg_null));
            return;
        }

        // The input is cleared before the send is attempted, so text is lost if the element cannot
        // be added or no conversation exists; a failed send puts it back.
        contentET.setText("");
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        final TIMMessage message = new TIMMessage();

        //添加文字内容
        if (message.addElement(textElem) != 0) {
            return;
        }

        if(conversation == null){
            ToastUtils.show(LiveRoomActivity.this,getString(R.string.null_chat_group));
            return;
        }

        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见错误码表
                contentET.setText(text);
                ToastUtils.show(LiveRoomActivity.this, desc);
            }

            @Override
            public void onSuccess(TIMMessage sentMessage) {
                // Adds the locally built message rather than the callback's sentMessage.
                onNewMessage(message);
            }
        });
    }

    private void createRoom() {

        // Runs two asynchronous steps. The server first supplies the room id for eventId, then the
        // live SDK creates a room with that id, using the logged-in user's id as the host identity
        // with role "FSD".
        manager.getLiveRoomId(eventId, new SimpleCallback<LiveRoomModel>() {

            @Override
            public void onSuccess(LiveRoomModel data) {
                liveRoomId = data.getLiveRoomId();
                ILVLiveRoomOption option = new ILVLiveRoomOption(String.valueOf(userManager.getLoginUser().getUser().getUserId())).controlRole("FSD")
                        .authBits(-1L)
                        .recvCustomDataListener(new RecvMsgListener())
                        .videoRecvMode(1);//自定义消息监听器，监听其他用户发送的信息

                ILVLiveManager.getInstance().createRoom(liveRoomId, option, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        //创建房间成功,显示本地图像
                        ILVLiveManager.getInstance().setAvVideoView(pushView);

                        // Once the room exists its status is reported as 1; onDestroy later
                        // reports 0 for the same eventId and liveRoomId.
                        manager.updateLiveRoomStatus(eventId, liveRoomId, 1, new SimpleCallback(){

                            @Override
                            public void onSuccess(Object data) {

                            }
                        });
                    }

                    // A failure only shows the SDK's message; the activity stays open without
                    // video.
                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                        //创建房间失败
                        ToastUtils.show(LiveRoomActivity.this, errMsg);
                    }
                });

            }

        });

    }

    private void enterRoom() {

        // The viewer joins with an empty identity, role "FLD", and camera and mic off, so nothing
        // is captured from this device on joining.
        ILVLiveRoomOption option = new ILVLiveRoomOption("")//游客身份
                .autoCamera(false)
                .controlRole("FLD")
                .recvCustomDataListener(new RecvMsgListener())
                .authBits(170L)
                .videoRecvMode(1)
                .autoMic(false);
        //加入房间
        ILVLiveManager.getInstance().joinRoom(liveRoomId, option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                //加入成功后根据角色显示本地图像
                ILVLiveManager.getInstance().setAvVideoView(pushView);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                //加入房间失败
                ToastUtils.show(LiveRoomActivity.this, errMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume and pause to the live SDK; resuming also registers the message listener
        // again.
        ILVLiveManager.getInstance().onResume();
        resetNewMessageListener();
    }
    @Override
    public void onPause() {
        super.onPause();
        ILVLiveManager.getInstance().onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener stored by resetNewMessageListener before leaving the live room.
        DravaVexIMManager.getInstance().removeListener(messageListener);
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                //退出成功

                if(isCreateRoom) {
                    manager.updateLiveRoomStatus(eventId, liveRoomId, 0, new SimpleCallback() {
                        @Override
                        public void onSuccess(Object data) {

                        }
                    });
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                //退出失败
            }
        });
    }

    private class RecvMsgListener implements ILiveRoomOption.onRecvCustomDataListener{

        @Override
        public void onRecvCustomData(String id, AVRoomMulti.AVCustomData customData) {
            //TODO 自定义消息处理

        }
    }

    @OnClick({R.id.change_camera,R.id.control_view,R.id.send,R.id.filter_view})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.change_camera:
                //切换摄像头
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());

                break;
            case R.id.control_view:
                //隐藏控制区域
                if(controlView.isShown()){
                    hideActionBar();
                    controlView.setVisibility(View.GONE);
                }

                break;
            case R.id.send:
                //发送消息

                sendTextMsg(contentET.getText().toString());
                break;
            case R.id.filter_view:
                //显示控制区域
                if(!controlView.isShown()){
                    showActionBar();
                    controlView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Builds a ChatMsgModel from the first element only and puts it at the front of the list; a
     * message with several elements shows just the first.
     */
    public void onNewMessage(TIMMessage msg) {

        ChatMsgModel model = new ChatMsgModel();
        model.setTimMessage(msg);

        // Own messages are labelled with the "me" string whatever their profile holds.
        if(msg.isSelf()){
            model.setName(getString(R.string.me));
        }else{
            // Messages from others take their name from the sender's nickname; a notice without a
            // sender profile has no name.
            if (msg.getSenderProfile() != null) {
                model.setName(msg.getSenderProfile().getNickName());
            }
        }

        TIMElem elem = msg.getElement(0);
        // Profile tips are never shown. Image, file, sound, face and location elements show a
        // fixed label, and text shows its own text.
        if(elem.getType() == TIMElemType.ProfileTips){
            return;
        }else if(elem.getType() == TIMElemType.Image){
            model.setContent(getString(R.string.msg_type_img));
        }else if(elem.getType() == TIMElemType.File){
            model.setContent(getString(R.string.msg_type_file));
        }else if(elem.getType() == TIMElemType.Sound){
            model.setContent(getString(R.string.msg_type_audio));
        }else if(elem.getType() == TIMElemType.Text){
            TIMTextElem textElem = (TIMTextElem) elem;
            model.setContent(textElem.getText());
        }else if(elem.getType() == TIMElemType.Face){
            model.setContent(getString(R.string.msg_type_face));
        }else if(elem.getType() == TIMElemType.Location){
            model.setContent(getString(R.string.msg_type_location));
        }else if(elem.getType() == TIMElemType.GroupTips){

            TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) elem;

            TIMGroupTipsType type = tipsElem.getTipsType();
            if(type == TIMGroupTipsType.Join){
                model.setContent(getString(R.string.new_member_add_group));
            }else if(type == TIMGroupTipsType.ModifyGroupInfo){
                model.setContent(getString(R.string.group_info_modify));
            }else if(type == TIMGroupTipsType.Quit){
                model.setContent(getString(R.string.group_member_quit));
            }
        }

        // Any element type or tips type not matched above still reaches this point and is added
        // with no content set.
        adapter.addDataToFirst(model);

        // Keeps the newest row in view after each insert.
        layoutManager.scrollToPosition(0);

    }
}
