// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk;

public class ILiveFunc {
    public static long getCurrentSec() {
        return System.currentTimeMillis() / 1000;
    }
}
