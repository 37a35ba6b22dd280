// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** Flag bits for getFutureFriends: pending requests to me 1, decided (added) friends 8. */
public enum TIMFutureFriendType {
    TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE(1), TIM_FUTURE_FRIEND_DECIDE_TYPE(8);

    final long flag;

    TIMFutureFriendType(long flag) {
        this.flag = flag;
    }
}
