/*
 * IM configuration constants plus helpers that build account identifiers by prefixing numeric ids,
 * so user and teacher ids with the same number stay distinct.
 */
package com.zero.commonlibrary.core;

/**
 * IM云配置
 */
public class TXIMConfig {

    public static final int ACCOUNT_TYPE = 0; //用户账号凭证Type
    public static final int SDK_APPID = 0;

    public static String IM_MESSAGE_TYPE_CHAT = "chat"; //聊天
    public static String IM_MESSAGE_TYPE_REQUEST_ACC = "request_acc";
    public static String IM_MESSAGE_TYPE_RESP_ACC_OK = "resp_acc_ok";
    public static String IM_MESSAGE_TYPE_EXIT_LIVEPLAY_ROOM = "exit_liveplay_room"; //结束直播

    public static String getUserIdentifier(int userId){
        // For example, userId 42 gives "u42", while getTeacherIdentifier(42) gives "t42".
        return "u" + userId;
    }

    public static String getTeacherIdentifier(int teacherId){
        return "t" + teacherId;
    }
}
