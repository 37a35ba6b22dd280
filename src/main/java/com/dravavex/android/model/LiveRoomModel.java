package com.dravavex.android.model;

/**
 * A volunteer's live room in an event, with its host.
 */
public class LiveRoomModel {

    private int liveRoomId;

    private int eventId;

    private int userId; // 主播用户id

    private String nickname;

    private String headPicUrl;

    /**
     * Compared with 1 for live.
     */
    private int liveRoomStatus; // 1 直播中，0 未直播

    /**
     * Set on the client from the IM friend list, not sent by the server.
     */
    private boolean isFriend;

    public int getLiveRoomId() {
        return liveRoomId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public int getLiveRoomStatus() {
        return liveRoomStatus;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
