// Stand-in for AMap location SDK AMapLocation: an android.location.Location plus AMap's error code and address fields, the latter taken from the nearest place (within 500 m) in the stub POI data.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PoiStore;

import java.util.List;

public class AMapLocation extends Location {
    /** AMap's code for a missing location permission or provider. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private String address = "", poiName = "", country = "", province = "", city = "", cityCode = "", district = "", adCode = "";

    AMapLocation(Location fix) {
        super(fix);
        List<PoiStore.Place> near = PoiStore.search(null, null, fix.getLatitude(), fix.getLongitude(), 500);
        if (!near.isEmpty()) {
            PoiStore.Place p = near.get(0);
            address = p.address; poiName = p.name; country = p.country; province = p.province;
            city = p.city; cityCode = p.cityCode; district = p.district; adCode = p.adCode;
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
}
