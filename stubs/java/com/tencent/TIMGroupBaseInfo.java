// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import java.util.LinkedHashMap;
import java.util.Map;

/** A group; the cloud keeps one per id with its members, and hands out copies without them. */
public class TIMGroupBaseInfo {
    final String groupId, groupType;
    String groupName, faceUrl = "";
    final Map<String, TIMGroupMemberRoleType> members = new LinkedHashMap<>();

    TIMGroupBaseInfo(String groupId, String groupName, String groupType) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
    }

    TIMGroupBaseInfo copy() {
        TIMGroupBaseInfo g = new TIMGroupBaseInfo(groupId, groupName, groupType);
        g.faceUrl = faceUrl;
        return g;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupType() {
        return groupType;
    }
}
