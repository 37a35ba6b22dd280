// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import android.text.TextUtils;

import com.tencent.TIMManager.Acct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups, acting as the logged-in account. Joining (create, invite, apply) sends the group a Join
 * tip; quitting sends the others a Quit tip and the quitter a QUIT notice and drops its group
 * conversation; changing the face sends a ModifyGroupInfo tip. The creator gets a CREATE notice
 * and invited accounts an INVITED notice. A group id nobody has made yet, when applied to, is made
 * then as a "ChatRoom" (the event rooms the backend would make).
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** All identities share the one in-process IM, so this is the same manager. */
    public static TIMGroupManager getInstanceById(String identifier) {
        return INSTANCE;
    }

    public class CreateGroupParam {
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        String groupName, groupType, faceUrl;

        public void setMembers(List<TIMGroupMemberInfo> members) {
            this.members = members;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }
    }

    /** 0 when the logged-in account is in the group, else the error code. */
    static int check(String groupId) {
        Acct a = TIMManager.me();
        TIMGroupBaseInfo g = groupId == null ? null : TIMManager.groups.get(groupId);
        return a == null ? TIMManager.ERR_NOT_LOGIN : g == null ? TIMManager.ERR_NO_GROUP
                : g.members.containsKey(a.id) ? 0 : TIMManager.ERR_NOT_MEMBER;
    }

    private static void notice(String user, TIMGroupSystemElemType type) {
        TIMManager.notice(user, new TIMGroupSystemElem(type));
    }

    /** Calls back with the new group's id; the creator is its owner. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        Acct a = TIMManager.me();
        if (a == null || TextUtils.isEmpty(param.groupName) || TextUtils.isEmpty(param.groupType)) {
            TIMManager.err(cb, a == null ? TIMManager.ERR_NOT_LOGIN : TIMManager.ERR_PARAM);
            return;
        }
        TIMGroupBaseInfo g = new TIMGroupBaseInfo("@TGS#" + TIMManager.next(), param.groupName, param.groupType);
        g.faceUrl = param.faceUrl == null ? "" : param.faceUrl;
        g.members.put(a.id, TIMGroupMemberRoleType.Owner);
        for (TIMGroupMemberInfo m : param.members) {
            if (!TextUtils.isEmpty(m.user) && !g.members.containsKey(m.user)) {
                g.members.put(m.user, m.roleType);
            }
        }
        TIMManager.groups.put(g.groupId, g);
        for (String u : g.members.keySet()) {
            notice(u, u.equals(a.id) ? TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE
                    : TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE);
        }
        TIMManager.tip(g, a.id, TIMGroupTipsType.Join);
        TIMManager.val(cb, g.groupId);
    }

    /** The groups the logged-in account is in. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        List<TIMGroupBaseInfo> r = new ArrayList<>();
        for (TIMGroupBaseInfo g : TIMManager.groups.values()) {
            if (g.members.containsKey(a.id)) {
                r.add(g.copy());
            }
        }
        TIMManager.val(cb, r);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        int code = check(groupId);
        if (code != 0) {
            TIMManager.err(cb, code);
            return;
        }
        List<TIMGroupMemberInfo> r = new ArrayList<>();
        for (Map.Entry<String, TIMGroupMemberRoleType> e : TIMManager.groups.get(groupId).members.entrySet()) {
            TIMGroupMemberInfo m = new TIMGroupMemberInfo();
            m.user = e.getKey();
            m.roleType = e.getValue();
            r.add(m);
        }
        TIMManager.val(cb, r);
    }

    public void modifyGroupFaceUrl(String groupId, String url, TIMCallBack cb) {
        int code = check(groupId);
        if (code != 0) {
            TIMManager.err(cb, code);
            return;
        }
        TIMGroupBaseInfo g = TIMManager.groups.get(groupId);
        g.faceUrl = url == null ? "" : url;
        TIMManager.tip(g, TIMManager.login, TIMGroupTipsType.ModifyGroupInfo);
        TIMManager.ok(cb);
    }

    /** Adds those not yet in the group; one result per identifier. */
    public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        int code = check(groupId);
        if (code != 0) {
            TIMManager.err(cb, code);
            return;
        }
        TIMGroupBaseInfo g = TIMManager.groups.get(groupId);
        List<TIMGroupMemberResult> r = new ArrayList<>();
        boolean joined = false;
        for (String u : users) {
            if (!TextUtils.isEmpty(u) && !g.members.containsKey(u)) {
                g.members.put(u, TIMGroupMemberRoleType.Normal);
                notice(u, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE);
                joined = true;
            }
            r.add(new TIMGroupMemberResult());
        }
        if (joined) {
            TIMManager.tip(g, TIMManager.login, TIMGroupTipsType.Join);
        }
        TIMManager.val(cb, r);
    }

    /** Joins at once (no approval); 10013 when already a member. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        int code = TextUtils.isEmpty(groupId) ? TIMManager.ERR_PARAM : check(groupId);
        if (code == TIMManager.ERR_NO_GROUP) {
            TIMManager.groups.put(groupId, new TIMGroupBaseInfo(groupId, groupId, "ChatRoom"));
        } else if (code != TIMManager.ERR_NOT_MEMBER) {
            TIMManager.err(cb, code == 0 ? TIMManager.ERR_IS_MEMBER : code);
            return;
        }
        TIMGroupBaseInfo g = TIMManager.groups.get(groupId);
        g.members.put(TIMManager.login, TIMGroupMemberRoleType.Normal);
        TIMManager.tip(g, TIMManager.login, TIMGroupTipsType.Join);
        TIMManager.ok(cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        int code = check(groupId);
        if (code != 0) {
            TIMManager.err(cb, code);
            return;
        }
        String me = TIMManager.login;
        TIMGroupBaseInfo g = TIMManager.groups.get(groupId);
        g.members.remove(me);
        TIMManager.me().convs.remove(TIMManager.key(TIMConversationType.Group, groupId));
        TIMManager.tip(g, me, TIMGroupTipsType.Quit);
        notice(me, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE);
        TIMManager.ok(cb);
    }
}
