// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/** The options a host or viewer enters a room with; nothing here acts on them. */
public class ILVLiveRoomOption extends ILiveRoomOption {
    public ILVLiveRoomOption(String hostId) {
    }

    public ILVLiveRoomOption controlRole(String controlRole) {
        return this;
    }

    public ILVLiveRoomOption authBits(long authBits) {
        return this;
    }

    public ILVLiveRoomOption recvCustomDataListener(onRecvCustomDataListener listener) {
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int videoRecvMode) {
        return this;
    }

    public ILVLiveRoomOption autoCamera(boolean autoCamera) {
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean autoMic) {
        return this;
    }
}
