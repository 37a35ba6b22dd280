// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** A group event shown in the group conversation: a member joined or quit, or the group info changed. */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;

    TIMGroupTipsElem(TIMGroupTipsType tipsType) {
        super(TIMElemType.GroupTips);
        this.tipsType = tipsType;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
