/*
 * Static caches, shared across the app, for IM friends, groups and the unread message count.
 */
package com.dravavex.android.constants;

import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMUserProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 内存缓存：好友与群组
 */
public class IMData {
    /**
     * 好友缓存，key 为 identifier；null 表示尚未加载
     */
    public static Map<String, TIMUserProfile> friendMap;

    /**
     * 群组缓存，key 为 groupId
     */
    public static Map<String, TIMGroupBaseInfo> groupMap = new HashMap<>();

    /**
     * 未读消息数
     */
    public static int unreadMsgCount;

    /**
     * 用好友列表重建好友缓存
     */
    public static void initFriendMap(List<TIMUserProfile> profiles) {
        // Builds a fresh map and assigns friendMap only at the end, so the old cache stays in
        // place until the new one is complete. A null list yields an empty map, which still counts
        // as loaded, and a repeated identifier keeps the last profile.
        Map<String, TIMUserProfile> map = new HashMap<>();
        if (profiles != null) {
            for (TIMUserProfile profile : profiles) {
                map.put(profile.getIdentifier(), profile);
            }
        }
        friendMap = map;
    }
}
