/*
 * Full detail of one help event as decoded from JSON: who raised it, where it is, region ids and
 * names, a location picture, live-stream push and play addresses, chat and live room ids,
 * volunteer counts and lists, and the friends who joined. Gson maps each field by its exact name,
 * so renaming a field changes the JSON key it reads and writes. Apart from plain accessors,
 * getJoiners derives a display string from hadJoinFriendList, and toString writes the whole object
 * back out as JSON with a fixed date format.
 */
package com.dravavex.android.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.constants.PosType;
import com.dravavex.android.model.base.ApiResponse;

import java.util.Date;

public class EventDetailModel extends ApiResponse {

    private int userEventId; // 用户求助事件关系id

    private int userId; // 用户id

    private String userName; // 用户名称

    private String userPhone;//用户手机号

    /**
     * Each region is an id paired with its text: cityId with cityStr, provinceId with procinceStr,
     * and districtId with districtStr. The procinceStr spelling is the JSON key, so keep it as it
     * is.
     */
    private int cityId;

    private String cityStr;

    private int provinceId;

    private String procinceStr;

    private int districtId;

    private String districtStr;

    private String posLink;

    /**
     * posPicKey comes with the picture's width and height below. Those ints stay 0 when the JSON
     * omits them, so a ratio built from them would divide by zero.
     */
    private String posPicKey;

    private int posPicWidth; // 用户上传图片的宽度

    private int posPicHeight; // 高

    private Date createTime; // 创建时间

    private int status; // 用户求助事件状态

    private String pushRTMPUrl; // 推流rtmp地址

    private String playRTMPUrl; // 播放rtmp地址

    private String eventTag;

    private double posX;

    private double posY;

    /**
     * posType and type carry annotations naming their allowed constants, but setPosType and
     * setType take a plain int, so any value can be stored through them.
     */
    @PosType.type
    private int posType;

    private String posPlace;

    private String posPlaceDetail;

    @EventType.type
    private int type;

    /**
     * The three volunteer counts are stored as received; nothing here keeps arrived plus moving at
     * or below the total.
     */
    private int volunteerTotalCount;

    private int volunteerArrivedCount; // 所有志愿者已到达的人数

    private int volunteerMovingCount; // 所有正在移动志愿者的人数

    /**
     * iliveChatRoomId and imChatRoomId are strings, whereas iliveRoomId further down is an int, so
     * one cannot stand in for the other without conversion.
     */
    private String iliveChatRoomId;

    private String imChatRoomId;

    /**
     * Gson uses the field name isJoin as the JSON key, while the accessors are isJoin and setJoin.
     * The same holds for the isOnLiveRoom field with isOnLiveRoom and setOnLiveRoom.
     */
    private boolean isJoin; // 自己是否接收了通知

    /**
     * Null when the JSON has no such array, so callers must check before iterating.
     */
    private UserModel[] volunteerInfos;

    private int volunteerNotifyCount; // 志愿者收到通知的数量

    private boolean isOnLiveRoom;  // 用户是否加入直播群组

    private String onLiveRoomId; // 用户加入多个直播群组中正在直播的id

    private int iliveRoomId; // ilive_room_id

    private int imChatRoomStatus;

    /**
     * Holds whatever getJoiners last computed. Each call to getJoiners overwrites it, so a value
     * from setJoiners or from JSON is lost on the next read.
     */
    private String joiners;


    private boolean hadFriendJoin; // 是否有好友加入

    private int liveStatus;


    /**
     * Source list for getJoiners; a null or empty array yields an empty joiners string.
     */
    private UserModel[] hadJoinFriendList;

    public int getIliveRoomId() {
        return iliveRoomId;
    }

    public void setIliveRoomId(int iliveRoomId) {
        this.iliveRoomId = iliveRoomId;
    }

    public boolean isOnLiveRoom() {
        return isOnLiveRoom;
    }

    public void setOnLiveRoom(boolean onLiveRoom) {
        isOnLiveRoom = onLiveRoom;
    }

    public String getOnLiveRoomId() {
        return onLiveRoomId;
    }

    public void setOnLiveRoomId(String onLiveRoomId) {
        this.onLiveRoomId = onLiveRoomId;
    }

    public int getVolunteerNotifyCount() {
        return volunteerNotifyCount;
    }

    public void setVolunteerNotifyCount(int volunteerNotifyCount) {
        this.volunteerNotifyCount = volunteerNotifyCount;
    }

    public int getImChatRoomStatus() {
        return imChatRoomStatus;
    }

    public void setImChatRoomStatus(int imChatRoomStatus) {
        this.imChatRoomStatus = imChatRoomStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isHadFriendJoin() {
        return hadFriendJoin;
    }

    public void setHadFriendJoin(boolean hadFriendJoin) {
        this.hadFriendJoin = hadFriendJoin;
    }

    public UserModel[] getHadJoinFriendList() {
        return hadJoinFriendList;
    }

    public void setHadJoinFriendList(UserModel[] hadJoinFriendList) {
        this.hadJoinFriendList = hadJoinFriendList;
    }

    public int getUserEventId() {
        return userEventId;
    }

    public void setUserEventId(int userEventId) {
        this.userEventId = userEventId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProcinceStr() {
        return procinceStr;
    }

    public void setProcinceStr(String procinceStr) {
        this.procinceStr = procinceStr;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictStr() {
        return districtStr;
    }

    public void setDistrictStr(String districtStr) {
        this.districtStr = districtStr;
    }

    public String getPosLink() {
        return posLink;
    }

    public void setPosLink(String posLink) {
        this.posLink = posLink;
    }

    public String getPosPicKey() {
        return posPicKey;
    }

    public void setPosPicKey(String posPicKey) {
        this.posPicKey = posPicKey;
    }

    public int getPosPicWidth() {
        return posPicWidth;
    }

    public void setPosPicWidth(int posPicWidth) {
        this.posPicWidth = posPicWidth;
    }

    public int getPosPicHeight() {
        return posPicHeight;
    }

    public void setPosPicHeight(int posPicHeight) {
        this.posPicHeight = posPicHeight;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPushRTMPUrl() {
        return pushRTMPUrl;
    }

    public void setPushRTMPUrl(String pushRTMPUrl) {
        this.pushRTMPUrl = pushRTMPUrl;
    }

    public String getPlayRTMPUrl() {
        return playRTMPUrl;
    }

    public void setPlayRTMPUrl(String playRTMPUrl) {
        this.playRTMPUrl = playRTMPUrl;
    }

    public String getImChatRoomId() {
        return imChatRoomId;
    }

    public void setImChatRoomId(String imChatRoomId) {
        this.imChatRoomId = imChatRoomId;
    }

    public String getIliveChatRoomId() {
        return iliveChatRoomId;
    }

    public void setIliveChatRoomId(String iliveChatRoomId) {
        this.iliveChatRoomId = iliveChatRoomId;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public UserModel[] getVolunteerInfos() {
        return volunteerInfos;
    }

    public void setVolunteerInfos(UserModel[] volunteerInfos) {
        this.volunteerInfos = volunteerInfos;
    }

    public double getPosX() {
        return posX;
    }

    public void setPosX(double posX) {
        this.posX = posX;
    }

    public double getPosY() {
        return posY;
    }

    public void setPosY(double posY) {
        this.posY = posY;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public String getPosPlace() {
        return posPlace;
    }

    public void setPosPlace(String posPlace) {
        this.posPlace = posPlace;
    }

    public String getPosPlaceDetail() {
        return posPlaceDetail;
    }

    public void setPosPlaceDetail(String posPlaceDetail) {
        this.posPlaceDetail = posPlaceDetail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVolunteerTotalCount() {
        return volunteerTotalCount;
    }

    public void setVolunteerTotalCount(int volunteerTotalCount) {
        this.volunteerTotalCount = volunteerTotalCount;
    }

    public int getVolunteerArrivedCount() {
        return volunteerArrivedCount;
    }

    public void setVolunteerArrivedCount(int volunteerArrivedCount) {
        this.volunteerArrivedCount = volunteerArrivedCount;
    }

    public int getVolunteerMovingCount() {
        return volunteerMovingCount;
    }

    public void setVolunteerMovingCount(int volunteerMovingCount) {
        this.volunteerMovingCount = volunteerMovingCount;
    }

    /**
     * Joins the nicknames of the friends who joined, separated by 、, and caches the result in
     * joiners. For nicknames A and B the loop yields A、B、, and the trailing separator is then
     * removed, giving A、B. A null or empty list gives the empty string.
     */
    public String getJoiners() {
        StringBuilder builder = new StringBuilder();
        if (null != hadJoinFriendList && hadJoinFriendList.length > 0) {
            for (UserModel userModel : hadJoinFriendList) {
                // Each element must be non-null, since getNickname is called on it. A null
                // nickname is appended as the four letters null.
                builder.append(userModel.getNickname());
                builder.append("、");
            }
            // The separator is a single char, so removing the last char drops exactly the trailing
            // one. This runs only after at least one name was appended.
            builder.deleteCharAt(builder.length() - 1);
        }
        joiners = builder.toString();

        return joiners;
    }

    public void setJoiners(String joiners) {
        this.joiners = joiners;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call, with createTime formatted as yyyy-MM-dd HH:mm:ss.
        // getJoiners is not called here, so joiners is written with its last stored value, and
        // Gson leaves it out of the output while it is still null.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        return gson.toJson(this);
    }
}
