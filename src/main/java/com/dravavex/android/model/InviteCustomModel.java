/*
 * Event carried inside an invite message. Gson writes these four fields under their own names, so
 * renaming a field changes the JSON keys id, kind, name and location.
 */
package com.dravavex.android.model;

/**
 * 事件邀请消息中的事件
 */
public class InviteCustomModel {

    private int id; // 用户求助事件关系id

    private int kind; // 事件类型

    private String name; // 地点

    private String location; // 详细地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
