/*
 * Row model for the chat list, holding the displayed values plus the TIMMessage they came from;
 * the send-failure flag and the time label are computed when asked for.
 */
package com.dravavex.android.model;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.zero.commonlibrary.util.DateTimeUtils;

import java.util.Date;

/**
 * 聊天列表中的一条消息
 */
public class ChatMsgModel {

    private boolean self; // 是否自己发送

    private String content;

    /**
     * 0：聊天气泡，其他：居中的提示（如群提示）
     */
    private int msgFrom;

    private String headPicUrl;

    private String name;

    private long sendTime; // 发送时间（秒）

    private TIMMessage timMessage;

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 今天的消息显示时分，否则显示日期和时分
     */
    public String getDateDesc() {
        // A time of 0 or below counts as unknown and yields no label.
        if (sendTime <= 0) {
            return "";
        }
        // Seconds to milliseconds, e.g. 90 s becomes 90000 ms, as Date and the today check expect.
        long millis = sendTime * 1000;
        // Example: a message sent today at 09:05 shows "09:05"; a message from an earlier day
        // shows year-month-day before the time.
        return DateTimeUtils.formatDate(new Date(millis),
                DateTimeUtils.isTimeBetweenToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * 由消息状态得出是否发送失败
     */
    public boolean isSendFail() {
        // A row with no linked message never counts as failed.
        return timMessage != null && timMessage.status() == TIMMessageStatus.SendFail;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
