// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import java.util.List;

/** Told of the messages that reach the logged-in identity; the return value is not used. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
