// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** Who a friendship notice is about: the other account, with its nickname at that time. */
public class TIMSNSChangeInfo {
    private final String identifier, nickName;

    TIMSNSChangeInfo(TIMUserProfile p) {
        identifier = p.getIdentifier();
        nickName = p.getNickName();
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }
}
