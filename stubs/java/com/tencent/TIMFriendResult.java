// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public class TIMFriendResult {
    private final TIMFriendStatus status;

    TIMFriendResult(TIMFriendStatus status) {
        this.status = status;
    }

    public TIMFriendStatus getStatus() {
        return status;
    }
}
