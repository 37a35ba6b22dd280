// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** A snapshot of an account's profile; the SDK hands out copies. */
public class TIMUserProfile {
    final String identifier;
    String nickName = "", faceUrl = "";
    TIMFriendGenderType gender = TIMFriendGenderType.Unknow;
    TIMFriendAllowType allowType = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    TIMUserProfile copy() {
        TIMUserProfile p = new TIMUserProfile(identifier);
        p.nickName = nickName;
        p.faceUrl = faceUrl;
        p.gender = gender;
        p.allowType = allowType;
        return p;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public TIMFriendGenderType getGender() {
        return gender;
    }

    public TIMFriendAllowType getAllowType() {
        return allowType;
    }
}
