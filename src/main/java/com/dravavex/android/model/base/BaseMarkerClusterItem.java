/*
 * Plain holder for the marker fields the map cluster items share: nickname, decoded head bitmap,
 * user id and head picture URL.
 */
package com.dravavex.android.model.base;

import android.graphics.Bitmap;

/**
 * 地图上志愿者聚合点的公共部分（高德与 Google 共用）
 */
public class BaseMarkerClusterItem {

    private String title; // 昵称

    /**
     * The decoded picture, held apart from picUrl; null until set.
     */
    private Bitmap photo; // 头像

    private int userId;

    private String picUrl; // 头像地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
