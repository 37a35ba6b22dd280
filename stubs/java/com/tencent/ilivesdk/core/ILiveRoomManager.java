// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

/** The one room this device is in (entered by ILVLiveManager), and its camera (0 front, 1 back). */
public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private int cameraId;
    private boolean inRoom;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnterRoom() {
        return inRoom;
    }

    public int getCurCameraId() {
        return cameraId;
    }

    /** 0 (done). */
    public int switchCamera(int cameraId) {
        // The id is only kept for getCurCameraId; no camera is opened or switched, unlike iLive.
        this.cameraId = cameraId;
        return 0;
    }

    /** Enters the room at once; the callback succeeds later on the main thread. */
    public void joinRoom(int roomId, ILiveCallBack cb) {
        inRoom = true;
        done(cb);
    }

    public void quitRoom(ILiveCallBack cb) {
        inRoom = false;
        done(cb);
    }

    private static void done(ILiveCallBack cb) {
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(null));
        }
    }
}
