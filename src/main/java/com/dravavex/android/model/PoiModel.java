/*
 * Mutable row model for a candidate place: title, address, coordinates and a selected flag.
 */
package com.dravavex.android.model;

/**
 * A place row when posting an event: name, address, position and whether it is picked.
 */
public class PoiModel {

    private String title;

    private String address;

    private double lat;

    private double lng;

    /**
     * This is per-row state only; nothing here keeps a single selection across rows, so clearing
     * the other rows is up to the code that sets it.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
