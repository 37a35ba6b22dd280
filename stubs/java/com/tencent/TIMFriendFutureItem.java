// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public class TIMFriendFutureItem {
    private final TIMUserProfile profile;
    private final String addWording;
    private final TIMFutureFriendType type;

    TIMFriendFutureItem(TIMUserProfile profile, String addWording, TIMFutureFriendType type) {
        this.profile = profile;
        this.addWording = addWording;
        this.type = type;
    }

    public String getIdentifier() {
        return profile.getIdentifier();
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getAddWording() {
        return addWording;
    }

    public TIMFutureFriendType getType() {
        return type;
    }
}
