// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

/** Create, join and quit enter or leave ILiveRoomManager's room and succeed later on the main thread. */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void init(ILVLiveConfig config) {
    }

    /**
     * Does the same as joinRoom here; the room id and option are ignored.
     */
    public void createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack cb) {
        ILiveRoomManager.getInstance().joinRoom(roomId, cb);
    }

    public void joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack cb) {
        ILiveRoomManager.getInstance().joinRoom(roomId, cb);
    }

    public void quitRoom(ILiveCallBack cb) {
        ILiveRoomManager.getInstance().quitRoom(cb);
    }

    public void setAvVideoView(AVRootView view) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
