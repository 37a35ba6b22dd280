// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** Paging for getFutureFriends: only reqNum (the most items returned, 0 for all) is used; the seqs are kept. */
public class TIMFriendFutureMeta {
    long reqNum, decideSeq, pendencySeq;

    public void setReqNum(long reqNum) {
        this.reqNum = reqNum;
    }

    public void setDecideSeq(long decideSeq) {
        this.decideSeq = decideSeq;
    }

    public void setPendencySeq(long pendencySeq) {
        this.pendencySeq = pendencySeq;
    }
}
