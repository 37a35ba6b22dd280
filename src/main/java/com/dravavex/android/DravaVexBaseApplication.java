/*
 * Application subclass that gives the shared base application its server addresses, crash-catching
 * choice and app name, and also enables MultiDex.
 */
package com.dravavex.android;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.dravavex.android.constants.ServerUrls;
import com.zero.commonlibrary.CommonBaseApplication;
import com.zero.commonlibrary.core.Server;
import com.zero.commonlibrary.util.DeviceUtils;

public class DravaVexBaseApplication extends CommonBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    //补充DeviceId
    public void fillDeviceId() {
        DeviceUtils.fillDeviceInfo(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must follow super.attachBaseContext because it needs the attached base
        // context.
        MultiDex.install(this);
    }

    //服务器地址
    @Override
    public Server getServer() {
        // Each call returns a new ServerUrls object.
        return new ServerUrls();
    }

    @Override
    public boolean catchCrash() {
        return true;
    }

    @Override
    public String getAppUniqueName() {
        return "DravaVex";
    }
}
