// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk.core;

public class ILiveLog {
    /**
     * Does nothing here; in iLive this turns log printing on or off.
     */
    public static void setLogPrint(boolean print) {
    }
}
