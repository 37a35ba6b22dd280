/*
 * Single-method callback that receives one incoming IM message per call.
 */
package com.dravavex.android.callback;

import com.tencent.TIMMessage;

/**
 * 收到新消息的回调
 */
@FunctionalInterface
public interface ChatReceiveMessageListener {
    void handleMsg(TIMMessage message);
}
