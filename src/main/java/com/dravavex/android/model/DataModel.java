/*
 * Response carrying three message counters (total, system and contact), each 0 until set or filled
 * from JSON. toString renders the object as JSON with a default Gson, including fields inherited
 * from ApiResponse.
 */
package com.dravavex.android.model;

import com.google.gson.Gson;
import com.dravavex.android.model.base.ApiResponse;

public class DataModel extends ApiResponse {

    private int totalMsgCount = 0;

    private int sysMsgCount = 0;

    private int contactMsgCount = 0;

    public int getTotalMsgCount() {
        return totalMsgCount;
    }

    public void setTotalMsgCount(int totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public int getContactMsgCount() {
        return contactMsgCount;
    }

    public void setContactMsgCount(int contactMsgCount) {
        this.contactMsgCount = contactMsgCount;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
