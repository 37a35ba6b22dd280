// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import java.util.List;

public class TIMGetFriendFutureListSucc {
    private final List<TIMFriendFutureItem> items;

    TIMGetFriendFutureListSucc(List<TIMFriendFutureItem> items) {
        this.items = items;
    }

    public List<TIMFriendFutureItem> getItems() {
        return items;
    }
}
