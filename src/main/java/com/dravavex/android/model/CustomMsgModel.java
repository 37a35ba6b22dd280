/*
 * Custom IM message body holding a type and the invited event, which toString turns into JSON with
 * Gson; a null event is left out, as Gson skips nulls by default.
 */
package com.dravavex.android.model;

import com.google.gson.Gson;

/**
 * 自定义消息，toString 为发送的 json：{"type":2,"event":{...}}，type 2 为事件邀请
 */
public class CustomMsgModel {

    private int type;

    private InviteCustomModel event;

    public void setType(int type) {
        this.type = type;
    }

    public InviteCustomModel getEvent() {
        return event;
    }

    public void setEvent(InviteCustomModel event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
