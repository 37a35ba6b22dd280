package com.dravavex.android.model;

/**
 * One picture of an event's media list.
 */
public class MediaModel {

    /**
     * The only field, filled by Gson from "picUrl".
     */
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
