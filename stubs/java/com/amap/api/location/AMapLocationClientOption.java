// Stand-in for AMap location SDK AMapLocationClientOption: one-shot or interval updates.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy exists here; the SDK also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    boolean onceLocation;
    long interval = 2000;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { mode = m; return this; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    public AMapLocationClientOption setInterval(long millis) { interval = millis; return this; }
}
