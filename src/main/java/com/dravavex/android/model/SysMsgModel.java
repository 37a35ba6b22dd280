/*
 * Row model for the conversation list: peer, title, picture, last message summary and time, unread
 * count, and the IM conversation with its type. getLableTime turns the last message time into a
 * short label.
 */
package com.dravavex.android.model;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.zero.commonlibrary.util.DateTimeUtils;

import java.util.Date;

/**
 * 消息列表中的一个会话
 */
public class SysMsgModel {

    private String peer; // 好友 identifier 或群 id

    private String title;

    private String picUrl;

    private String content; // 最后一条消息摘要

    /**
     * Tells a one-to-one chat from a group chat, which decides whether peer is a friend identifier
     * or a group id.
     */
    private TIMConversationType conversationType;

    private TIMConversation conversation;

    private Date createTime; // 最后一条消息时间

    private long unreadMsgCount;

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(long unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * 今天的消息显示时分，否则显示日期
     */
    public String getLableTime() {
        // A conversation with no message time shows an empty label instead of failing on null.
        if (createTime == null) {
            return "";
        }
        // Example: a last message today at 14:30 shows "14:30"; an older one goes through
        // formatDate2Short, whose format is set in that utility.
        return DateTimeUtils.isTimeBetweenToday(createTime.getTime())
                ? DateTimeUtils.formatDate(createTime, "HH:mm")
                : DateTimeUtils.formatDate2Short(createTime);
    }
}
