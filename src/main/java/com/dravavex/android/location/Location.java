/*
 * Serializable value for a location fix: coordinates, accuracy, and the administrative names and
 * codes of the place.
 */
package com.dravavex.android.location;

import java.io.Serializable;

/**
 * 定位结果，序列化后缓存在 "location_object"
 */
public class Location implements Serializable {

    /**
     * Java serialization compares this id, so keeping it fixed lets stored copies be read back
     * after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private double longitude; // 经度

    private double latitude; // 纬度

    private float accuracy; // 精度（米）

    private String country;

    private String province;

    private String city;

    private String cityCode;

    private String district;

    private String adCode; // 区域编码

    private String address;

    private String poiName;

    /**
     * Leaves the numbers at 0 and the strings null.
     */
    public Location() {
    }

    /**
     * Longitude comes before latitude here, the reverse of the common lat/lng order, so swapped
     * arguments silently misplace the point.
     */
    public Location(double longitude, double latitude, float accuracy, String country, String province,
                    String city, String cityCode, String district, String adCode, String address, String poiName) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
        this.poiName = poiName;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Only the two coordinates can change after construction; the other fields are set once by the
     * constructor.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
