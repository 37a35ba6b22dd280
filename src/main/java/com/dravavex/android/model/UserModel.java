/*
 * Serializable user record filled from server JSON, with profile, contact details, head picture
 * size, tags and position.
 */
package com.dravavex.android.model;

import java.io.Serializable;

/**
 * A user as the server sends it (profile, volunteer, search result). Callers read the nickname
 * and the head picture under two spellings each; both read the same field.
 */
public class UserModel implements Serializable {

    private int userId; // 用户id，也是IM的identifier

    private String nickName;

    private String email;

    private String mobile;

    /**
     * When the server leaves gender out, it stays 0, which is neither value.
     */
    private int gender; // 1 男，2 女

    private String headPicUrl;

    private int headPicWidth;

    private int headPicHeight;

    /**
     * setTags keeps the caller's array, so later changes to that array show here.
     */
    private String[] tags;

    /**
     * Note the axes: posX holds latitude and posY longitude, the opposite of the usual
     * x-as-longitude pairing.
     */
    private double posX; // 纬度

    private double posY; // 经度

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getHeadPic() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setHeadPicWidth(int headPicWidth) {
        this.headPicWidth = headPicWidth;
    }

    public void setHeadPicHeight(int headPicHeight) {
        this.headPicHeight = headPicHeight;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * Returns latitude despite the X in the name.
     */
    public double getPosX() {
        return posX;
    }

    /**
     * Returns longitude despite the Y in the name.
     */
    public double getPosY() {
        return posY;
    }
}
