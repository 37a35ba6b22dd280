// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk.core;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

/** Logs in and out of the IM stand-in (TIMManager); its callbacks arrive later on the main thread. */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(String identifier, String userSig, ILiveCallBack cb) {
        TIMManager.getInstance().login(identifier, userSig, relay(cb));
    }

    /** Also leaves the live room. */
    public void iLiveLogout(ILiveCallBack cb) {
        ILiveRoomManager.getInstance().quitRoom(null);
        TIMManager.getInstance().logout(relay(cb));
    }

    private static TIMCallBack relay(ILiveCallBack cb) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (cb != null) {
                    cb.onError("IMSDK", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        };
    }
}
