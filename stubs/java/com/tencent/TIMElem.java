// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** One part of a message; the subclass decides the type. */
public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
