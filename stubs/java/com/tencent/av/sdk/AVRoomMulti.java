// Stand-in for the Tencent AV SDK room: only its custom-data type, which nothing sends here.
package com.tencent.av.sdk;

public class AVRoomMulti {
    public static class AVCustomData {
    }
}
