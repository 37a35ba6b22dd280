/*
 * Row model for an add-friend search result: the user's IM identifier, picture and nickname, plus
 * whether they are already a friend.
 */
package com.dravavex.android.model;

/**
 * 加好友搜索结果中的一个用户
 */
public class TIMUserModel {

    private String identifier;

    private String faceUrl;

    private String nickname;

    /**
     * Stays false until set, so a row counts as not yet added unless it is marked.
     */
    private boolean hasAdd; // 是否已是好友

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isHasAdd() {
        return hasAdd;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }
}
