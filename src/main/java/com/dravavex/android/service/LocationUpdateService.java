/*
 * Tracks the device with the AMap location SDK. For each successful fix while the user is logged
 * in, it reports the fix to the server and then updates shared state. The constructor starts a
 * high-accuracy client that reports once a minute; beginLocation does nothing while a client
 * exists, and stopLocation destroys the client so that a later beginLocation builds a new one.
 * Only inside the update's onSuccess callback does it save a full serialized Location under
 * location_object, copy region fields into the ServerUrls statics, and broadcast a location
 * change.
 */
package com.dravavex.android.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.location.Location;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.StringSerializableUtil;

public class LocationUpdateService implements AMapLocationListener {
    private final String TAG = "Location";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private UserManager userManager;
    private Context context;

    public LocationUpdateService(UserManager userManager, Context context) {
        this.userManager = userManager;
        this.context = context;
        beginLocation();
    }

    public void beginLocation() {
        // The guard stops a second call from creating another client while one is running.
        if (null == mlocationClient) {
            //初始化定位
            mlocationClient = new AMapLocationClient(context);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Interval in milliseconds: 1000 * 60 = 60000, so one fix per minute.
            mLocationOption.setInterval(1000 * 60);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (mlocationClient != null) {
            //停止定位后，本地定位服务并不会被销毁
            mlocationClient.stopLocation();
            // onDestroy releases the client, and the field is then cleared so that beginLocation
            // can build a new one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success; a failed fix is logged with its code and message, and a
            // successful fix while logged out also reaches that log line, showing code 0.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0 && userManager.hasLogin()) {
                // First argument 1 here against 2 in the GPS-based service; the AMap address is
                // sent along with the coordinates.
                userManager.updateLocation(1, amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAddress(), new SimpleCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Built inside the callback, so nothing is cached, copied or broadcast
                        // unless onSuccess runs; note that the constructor takes longitude before
                        // latitude.
                        Location location = new Location(amapLocation.getLongitude(), amapLocation.getLatitude(),
                                amapLocation.getAccuracy(), amapLocation.getCountry(), amapLocation.getProvince(),
                                amapLocation.getCity(), amapLocation.getCityCode(), amapLocation.getDistrict(),
                                amapLocation.getAdCode(), amapLocation.getAddress(), amapLocation.getPoiName());
                        SharedPreferencesManager.getInstance(context.getApplicationContext()).saveData("location_object", StringSerializableUtil.toSerializable(location));
                        // These statics are shared across the process and overwritten on every
                        // successful update.
                        ServerUrls.province = location.getProvince();
                        ServerUrls.city = location.getCity();
                        ServerUrls.district = location.getDistrict();
                        ServerUrls.pos_address = location.getAddress();
                        if (!TextUtils.isEmpty(amapLocation.getAdCode())) {
                            // Integer division truncates the code: adCode 110105 gives districtId
                            // 110105, provinceId 110105/10000*10000 = 110000, and cityId
                            // 110105/100*100 = 110100. An adCode that is not numeric makes
                            // parseInt throw here.
                            ServerUrls.districtId = Integer.parseInt(amapLocation.getAdCode());
                            ServerUrls.provinceId = ServerUrls.districtId/10000*10000;
                            ServerUrls.cityId = ServerUrls.districtId/100*100;
                        }

                        //发送广播告诉页面，更新位置
                        context.sendBroadcast(new Intent("com_dravavex_android_action_location_change"));
                    }
                });
            } else {
                Log.e(TAG,"定位失败,"+amapLocation.getErrorCode()+": "+amapLocation.getErrorInfo());
            }
        }
    }
}
