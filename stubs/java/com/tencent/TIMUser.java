// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public class TIMUser {
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
