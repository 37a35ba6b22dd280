// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk;

public interface ILiveCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
