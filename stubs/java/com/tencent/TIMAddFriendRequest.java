// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public class TIMAddFriendRequest {
    String identifier, addWording, addrSource;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setAddrSource(String addrSource) {
        this.addrSource = addrSource;
    }
}
