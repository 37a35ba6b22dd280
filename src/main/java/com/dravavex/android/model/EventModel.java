/*
 * Summary of one event: its id plus the same position, position type, event type and
 * volunteer-count fields as EventDetailModel, under identical names, so the same JSON keys fill
 * both classes. It has no logic beyond field accessors. Numbers default to 0 and strings to null
 * when the JSON omits them.
 */
package com.dravavex.android.model;

import com.dravavex.android.constants.EventType;
import com.dravavex.android.constants.PosType;
import com.dravavex.android.model.base.ApiResponse;

public class EventModel extends ApiResponse {

    private int id;

    private double posX;

    private double posY;

    /**
     * As in EventDetailModel, the annotations on posType and type are not repeated on the setters,
     * which accept any int.
     */
    @PosType.type
    private int posType;

    private String posPlace;

    private String posPlaceDetail;

    @EventType.type
    private int type;

    /**
     * The counts are taken as sent; arrived plus moving is not checked against the total.
     */
    private int volunteerTotalCount;

    private int volunteerArrivedCount; // 所有志愿者已到达的人数

    private int volunteerMovingCount; // 所有正在移动志愿者的人数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
