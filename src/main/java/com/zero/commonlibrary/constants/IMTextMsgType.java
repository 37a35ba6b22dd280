/*
 * Integer codes telling apart the kinds of instant-messaging messages, one plain chat code plus
 * codes for room presence and for picture-wall drawing actions.
 */
package com.zero.commonlibrary.constants;

/**
 * IM消息类型
 */
public class IMTextMsgType {

    public static final int NORMAL = 1;
    public static final int USER_ENTER = 2; //用户进入直播间
    public static final int TEACHER_EXIT = 3; //老师退出直播间
    public static final int USER_EXIT = 4; //用户退出直播间

    /**
     * Codes jump from 4 to 10, so 5 through 9 are not defined here.
     */
    public static final int OPEN_MUSIC_PIC = 10; //开启图片墙
    public static final int GRAFFITI_PAINT = 11; //绘画
    public static final int GRAFFITI_UNDO = 12; //撤销
    public static final int GRAFFITI_ERASER = 13; //橡皮擦
    public static final int EXIT_MUSIC_PIC = 14;  //关闭图片墙

    public @interface Type {
    }
}
