// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import java.util.Collections;
import java.util.List;

/** A friendship notice sent to one account in its System conversation. */
public class TIMSNSSystemElem extends TIMElem {
    private final TIMSNSSystemType subType;
    private final List<TIMSNSChangeInfo> changeInfoList;

    TIMSNSSystemElem(TIMSNSSystemType subType, TIMUserProfile about) {
        super(TIMElemType.SNSTips);
        this.subType = subType;
        changeInfoList = Collections.singletonList(new TIMSNSChangeInfo(about));
    }

    public TIMSNSSystemType getSubType() {
        return subType;
    }

    public List<TIMSNSChangeInfo> getChangeInfoList() {
        return changeInfoList;
    }
}
