// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVRoomMulti;

/** Room options; only the custom-data listener type is used (it is never called here). */
public class ILiveRoomOption {
    public interface onRecvCustomDataListener {
        void onRecvCustomData(String id, AVRoomMulti.AVCustomData data);
    }
}
