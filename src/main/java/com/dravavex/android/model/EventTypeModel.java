/*
 * Immutable display entry for one event kind, pairing the kind value with a localized name and an
 * icon resource.
 */
package com.dravavex.android.model;

/**
 * 求助事件类型：类型值、名称与图标资源
 */
public class EventTypeModel {

    private int eventType;

    private String name;

    private int src; // drawable 资源id

    public EventTypeModel(int eventType, String name, int src) {
        this.eventType = eventType;
        this.name = name;
        this.src = src;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public int getSrc() {
        return src;
    }
}
