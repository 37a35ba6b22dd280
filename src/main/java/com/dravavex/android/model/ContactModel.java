/*
 * Row model for the contact list: a friend's IM identifier, add-friend setting, picture and
 * nickname, plus state the list keeps on each row, namely the letter used for grouping, whether
 * this row shows the group header, whether it is selected and whether the list is in multi-select
 * mode. None of the setters check their input.
 */
package com.dravavex.android.model;

/**
 * 联系人列表中的一个好友
 */
public class ContactModel {

    private String identifier;

    private String allowType; // 加好友验证方式

    private String faceUrl;

    private String nickName;

    private char firstAlpha; // 昵称拼音首字母（大写）

    private boolean showPinYin; // 是否显示字母分组头

    private boolean selected;

    private boolean multiSelectMode;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAllowType(String allowType) {
        this.allowType = allowType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public char getFirstAlpha() {
        return firstAlpha;
    }

    /**
     * Before this is set, the field holds the char value 0.
     */
    public void setFirstAlpha(char firstAlpha) {
        this.firstAlpha = firstAlpha;
    }

    public boolean isShowPinYin() {
        return showPinYin;
    }

    public void setShowPinYin(boolean showPinYin) {
        this.showPinYin = showPinYin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }
}
