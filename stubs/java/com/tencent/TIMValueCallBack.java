// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
