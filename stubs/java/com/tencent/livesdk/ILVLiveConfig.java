// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.livesdk;

public class ILVLiveConfig {
}
