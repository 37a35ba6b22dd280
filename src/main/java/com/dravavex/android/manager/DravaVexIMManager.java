package com.dravavex.android.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dravavex.android.DravaVexBaseApplication;
import com.dravavex.android.callback.ChatReceiveMessageListener;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.constants.SharedPreferencesConstants;
import com.dravavex.android.model.DataModel;
import com.dravavex.android.model.LoginUserModel;
import com.tencent.TIMCallBack;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.StringUtils;

import java.util.List;

public class DravaVexIMManager {

    private final String TAG = "DravaVexIM";

    private static DravaVexIMManager dravaVexIMManager;
    private static TIMManager timManager;

    private ChatReceiveMessageListener listener;

    private SharedPreferences sharePre;

    private long msgUniqueId;

    private TIMMessageListener messageListener;

    private DravaVexIMManager() {
    }

    /**
     * 获取 timManager
     */
    public static TIMManager getTimManager(){
        if(timManager == null){
            timManager = TIMManager.getInstance();
        }
        return timManager;
    }

    /**
     * 获取 DravaVexIMManager
     */
    public static DravaVexIMManager getInstance(){
        if (dravaVexIMManager == null) {
            synchronized (DravaVexIMManager.class) {
                if (dravaVexIMManager == null) {
                    dravaVexIMManager =  new DravaVexIMManager();
                    timManager = DravaVexIMManager.getTimManager();
                }
            }
        }
        return dravaVexIMManager;
    }

    /**
     * 关闭上报和日志，并初始化 IM SDK。
     */
    public void imInit() {
        timManager.disableAutoReport();
        timManager.disableBeaconReport();

        /**
         * 关闭 ILiveSDK 日志
         */
        ILiveLog.setLogPrint(false);

        // 初始化sdk（SDK app id 与 account type）
        ILiveSDK.getInstance().initSdk(DravaVexBaseApplication.getInstance().getApplicationContext(),
                0, 0);
        // 配置参数
        ILVLiveConfig config = new ILVLiveConfig();
        ILVLiveManager.getInstance().init(config);

        otherInit();

        // 获取上报对象
        sharePre = ILiveSDK.getInstance().getAppContext().getSharedPreferences("ilivesdk_report", Context.MODE_PRIVATE);

    }

    /**
     * @param identifier 用户标识
     * @param userSig 用户签名
     */
    public void imLogin(String identifier, String userSig, TIMCallBack callBack) {
        Log.i("20180705", "===============================here the report address: " + ILiveSDK.getInstance().getReportEngine().hashCode());
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        Log.i("20180705", "here come to start to login. id: " + identifier);
        synIMConfig(identifier);
        if(!TextUtils.isEmpty(getTimUser())){
            // 已用该账号登录：直接告知调用方
            if (callBack != null && identifier.equals(getTimUser())) {
                callBack.onSuccess();
            }
            return;
        }
        // init登录
        ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, new ILiveCallBack() {
            public void onSuccess(Object data) {
                // 加载好友缓存，会话列表用它显示单聊
                TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(List<TIMUserProfile> profiles) {
                        IMData.initFriendMap(profiles);
                        sendBroadcast("com_dravavex_android_im_fragment_msg_conversation_action");
                    }
                });
                if (callBack != null) {
                    callBack.onSuccess();
                }

            }

            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onError(errCode, errMsg);
                }
            }
        });
    }

    private void synIMConfig(String id){
        SharedPreferences.Editor editor = this.sharePre.edit();
        // 上报时间
        editor.putLong("update", ILiveFunc.getCurrentSec());
        // 上报账号
        editor.putString("id", id);
        // 提交配置
        editor.commit();

        ILiveSDK.getInstance().getReportEngine().init();
        Log.i("20180705", "here come to save the update and id. update: " + sharePre.getLong("update", 0) + ", id: " + sharePre.getString("id", ""));

    }

    private void imLogout() {
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            public void onSuccess(Object data) {

            }

            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    private void otherInit(){
        // 应用再次启动（进程仍在）时监听已注册，不再重复注册
        if (messageListener != null) {
            return;
        }
        messageListener = msgs -> {

            for (TIMMessage msg : msgs) {
                for (int i = 0; i < msg.getElementCount(); i++) {
                    TIMElem elem = msg.getElement(i);
                    if (elem.getType() == TIMElemType.SNSTips) {
                        TIMSNSSystemElem sysTip = (TIMSNSSystemElem) elem;
                        if (sysTip.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND_REQ) {
                            // 好友请求
                            if (!msg.isSelf()) {
                                // 如果是请求好友通知，则设置消息未读数
                                if (msgUniqueId == 0 || msgUniqueId != msg.getMsgUniqueId()) {
                                    msgUniqueId = msg.getMsgUniqueId();
                                    DataModel dataModel = getSysData();
                                    dataModel.setContactMsgCount(dataModel.getContactMsgCount() + 1);
                                    saveSysData(dataModel);
                                    Intent intent = new Intent("com_dravavex_android_im_msg_unread_count_action");
                                    DravaVexBaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);

                                    Intent contactIntent = new Intent("com_dravavex_android_im_fragment_contact_action");
                                    DravaVexBaseApplication.getInstance().getApplicationContext().sendBroadcast(contactIntent);

                                }
                            }
                        }else if (sysTip.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND) {
                            // 自动通过需要刷新好友列表
                            if (!msg.isSelf()) {
                                // 如果是添加好友通知，则设置消息未读数  同时 刷新好友
                                if (msgUniqueId == 0 || msgUniqueId != msg.getMsgUniqueId()) {
                                    msgUniqueId = msg.getMsgUniqueId();
                                    DataModel dataModel = getSysData();
                                    dataModel.setContactMsgCount(dataModel.getContactMsgCount() + 1);
                                    saveSysData(dataModel);
                                    Intent intent = new Intent("com_dravavex_android_im_msg_unread_count_action");
                                    DravaVexBaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);

                                    List<TIMSNSChangeInfo> list = sysTip.getChangeInfoList();
                                    for (TIMSNSChangeInfo timsnsChangeInfo : list) {
                                        Intent contactIntent = new Intent("com_dravavex_android_im_fragment_contact_action");
                                        contactIntent.putExtra("add_friend_id", timsnsChangeInfo.getIdentifier());
                                        DravaVexBaseApplication.getInstance().getApplicationContext().sendBroadcast(contactIntent);
                                    }
                                }
                            }
                        }else if (sysTip.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND) {
                            // 删除好友需要刷新好友列表
                            if (!msg.isSelf()) {
                                List<TIMSNSChangeInfo> list = sysTip.getChangeInfoList();
                                for (TIMSNSChangeInfo timsnsChangeInfo : list) {
                                    // 删除指定好友帐号的内存缓存（缓存尚未加载时不用删）
                                    if (IMData.friendMap != null) {
                                        IMData.friendMap.remove(timsnsChangeInfo.getIdentifier());
                                    }
                                }
                                Intent contactIntent = new Intent("com_dravavex_android_im_fragment_contact_action");
                                DravaVexBaseApplication.getInstance().getApplicationContext().sendBroadcast(contactIntent);
                            }
                        }
                    } else if (elem.getType() == TIMElemType.ProfileTips|| elem.getType() == TIMElemType.GroupTips) {
                        if (elem.getType() == TIMElemType.GroupTips) {
                            TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem) elem;
                            if(groupTipsElem.getTipsType() == TIMGroupTipsType.Join || groupTipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo){
                                if (!msg.isSelf()) {
                                    // 入群或群资料变更提示，设置消息未读数
                                    if (msgUniqueId == 0 || msgUniqueId != msg.getMsgUniqueId()) {
                                        msgUniqueId = msg.getMsgUniqueId();
                                        if (!msg.isRead()) {
                                            handMsg(msg);
                                            sendBroadcast("com_dravavex_android_im_msg_unread_count_action");
                                            sendBroadcast("com_dravavex_android_im_fragment_msg_conversation_action");
                                        }
                                    }
                                }
                            }
                        }

                    }else if (elem.getType() == TIMElemType.GroupSystem) {
                        TIMGroupSystemElem sysTip = (TIMGroupSystemElem) elem;

                        if (sysTip.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE) {
                            updateGroupMap();
                        } else if (sysTip.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE) {
                            updateGroupMap();
                        } else if (sysTip.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE) {
                            updateGroupMap();
                        }
                    } else if (elem.getType() == TIMElemType.Image || elem.getType() == TIMElemType.Text || elem.getType() ==  TIMElemType.Custom ) {
                        if (!msg.isSelf()) {
                            if (msgUniqueId == 0 || msgUniqueId != msg.getMsgUniqueId()) {
                                msgUniqueId = msg.getMsgUniqueId();
                                if(!msg.isRead()){
                                    handMsg(msg);
                                    sendBroadcast("com_dravavex_android_im_msg_unread_count_action");
                                    sendBroadcast("com_dravavex_android_im_fragment_msg_conversation_action");
                                }
                            }
                        }
                    }
                }
            }

            return false;

        };
        timManager.addMessageListener(messageListener);

    }


    /**
     * 设置回调
     */
    public void setListener(ChatReceiveMessageListener listener){
        this.listener = listener;
    }

    /**
     * 页面关闭时移除回调；别的页面已设置了自己的回调时不动
     */
    public void removeListener(ChatReceiveMessageListener listener){
        if(this.listener == listener){
            this.listener = null;
        }
    }

    private void handMsg(TIMMessage message){
        if(listener != null){
            listener.handleMsg(message);
        }
    }

    public static String getTimUser(){
        timManager = getTimManager();
        return timManager.getLoginUser();

    }

    public void updateIMUserProfile(LoginUserModel loginUserModel){
        TIMFriendshipManager timFriendshipManager = TIMFriendshipManager.getInstance();
        if(StringUtils.isEmpty(loginUserModel.getUser().getNickName())){
            loginUserModel.getUser().setNickName("AnonyHelper");
        }
        timFriendshipManager.setNickName(loginUserModel.getUser().getNickName(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        if(StringUtils.isEmpty(loginUserModel.getUser().getHeadPicUrl())){
            loginUserModel.getUser().setHeadPicUrl("http://img.example/4D54099940763AF6343894976329246B.jpg");
        }
        timFriendshipManager.setFaceUrl(loginUserModel.getUser().getHeadPicUrl(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        timFriendshipManager.setGender((loginUserModel.getUser().getGender() == 0? TIMFriendGenderType.Female : loginUserModel.getUser().getGender() == 1? TIMFriendGenderType.Male : TIMFriendGenderType.Unknow),new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    public static DataModel getSysData(){
        String data = SharedPreferencesManager.getInstance(DravaVexBaseApplication.getInstance().getApplicationContext()).getValue(SharedPreferencesConstants.SYS_DATA, "");
        DataModel model = new Gson().fromJson(data, DataModel.class);
        return model != null ? model : new DataModel();
    }

    public static void saveSysData(DataModel data){
        synchronized (DravaVexIMManager.class){
            SharedPreferencesManager.getInstance(DravaVexBaseApplication.getInstance().getApplicationContext()).saveData(SharedPreferencesConstants.SYS_DATA, data.toString());
        }
    }

    /**
     * 更新所有群组
     */
    public void updateGroupMap(){

        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {

            @Override
            public void onError(int code, String arg1) {

            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                // 获取群组列表
                IMData.groupMap.clear();
                for (TIMGroupBaseInfo timGroupBaseInfo : timGroupBaseInfos) {
                    IMData.groupMap.put(timGroupBaseInfo.getGroupId(), timGroupBaseInfo);
                }
                sendBroadcast("com_dravavex_android_im_fragment_msg_conversation_action");

            }

        });
    }

    private void sendBroadcast(String action){
        Intent intent = new Intent(action);
        DravaVexBaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    public void onDestroy(){
        imLogout();
        listener = null;
        IMData.unreadMsgCount = 0;
        IMData.friendMap = null;
        IMData.groupMap.clear();
        saveSysData(new DataModel());
    }

}
