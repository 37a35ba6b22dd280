// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import com.tencent.TIMManager.Acct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Profiles and friends of the logged-in account (every call fails with 6014 when nobody is logged
 * in). A request to an account that needs confirmation (the default allow type) waits in its
 * pending list and sends it an ADD_FRIEND_REQ notice; accepting makes both friends and sends the
 * requester an ADD_FRIEND notice; deleting removes both sides and sends the other a DEL_FRIEND one.
 */
public class TIMFriendshipManager {
    static final int FRIEND_LIMIT = 3000;
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private interface Edit {
        void apply(TIMUserProfile p);
    }

    private static void edit(TIMCallBack cb, Edit edit) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        edit.apply(a.profile);
        TIMManager.ok(cb);
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        edit(cb, p -> p.nickName = nickName == null ? "" : nickName);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        edit(cb, p -> p.faceUrl = faceUrl == null ? "" : faceUrl);
    }

    public void setGender(TIMFriendGenderType gender, TIMCallBack cb) {
        edit(cb, p -> p.gender = gender);
    }

    public void setAllowType(TIMFriendAllowType allowType, TIMCallBack cb) {
        edit(cb, p -> p.allowType = allowType);
    }

    /** Profiles of any identifiers (accounts are made on first mention). */
    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
        profiles(users, false, cb);
    }

    /** Profiles of those identifiers that are friends. */
    public void getFriendsProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
        profiles(users, true, cb);
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> cb) {
        Acct a = TIMManager.me();
        profiles(a == null ? null : new ArrayList<>(a.friends), true, cb);
    }

    private static void profiles(List<String> users, boolean friendsOnly, TIMValueCallBack<List<TIMUserProfile>> cb) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        List<TIMUserProfile> r = new ArrayList<>();
        for (String id : users) {
            if (id != null && !id.isEmpty() && (!friendsOnly || a.friends.contains(id))) {
                r.add(TIMManager.acct(id).profile.copy());
            }
        }
        TIMManager.val(cb, r);
    }

    /** One result per request, in order. */
    public void addFriend(List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> cb) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        List<TIMFriendResult> r = new ArrayList<>();
        for (TIMAddFriendRequest q : requests) {
            r.add(new TIMFriendResult(add(a, q)));
        }
        TIMManager.val(cb, r);
    }

    private static TIMFriendStatus add(Acct a, TIMAddFriendRequest q) {
        String id = q.identifier;
        String wording = q.addWording == null ? "" : q.addWording;
        if (id == null || id.isEmpty() || id.equals(a.id)) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_INVALID_ID;
        } else if (a.friends.contains(id)) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
        } else if (a.friends.size() >= FRIEND_LIMIT) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_SELF_FRIEND_FULL;
        }
        Acct b = TIMManager.acct(id);
        switch (b.profile.allowType) {
            case TIM_FRIEND_DENY_ANY:
                return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD;
            case TIM_FRIEND_ALLOW_ANY:
                befriend(a, b, wording);
                TIMManager.notice(id, new TIMSNSSystemElem(TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND, a.profile));
                return TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
            default:
                b.pendIn.remove(a.id);
                b.pendIn.put(a.id, wording);
                TIMManager.notice(id, new TIMSNSSystemElem(TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND_REQ, a.profile));
                return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
        }
    }

    private static void befriend(Acct a, Acct b, String wording) {
        for (Acct[] p : new Acct[][]{{a, b}, {b, a}}) {
            p[0].friends.add(p[1].id);
            p[0].pendIn.remove(p[1].id);
            p[0].decided.remove(p[1].id);
            p[0].decided.put(p[1].id, wording);
        }
    }

    /**
     * Futures of the logged-in account, newest first: requests to it waiting for an answer
     * (PENDENCY_IN, flag 1) and friends added (DECIDE, flag 8); at most meta's reqNum when it is
     * above 0. The profile flags, custom fields and the meta's seqs are not used.
     */
    public void getFutureFriends(long flags, long futureFlags, List<String> custom, TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> cb) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        List<TIMFriendFutureItem> r = new ArrayList<>();
        futures(r, a.pendIn, futureFlags, TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE);
        futures(r, a.decided, futureFlags, TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE);
        if (meta != null && meta.reqNum > 0 && r.size() > meta.reqNum) {
            r = new ArrayList<>(r.subList(0, (int) meta.reqNum));
        }
        TIMManager.val(cb, new TIMGetFriendFutureListSucc(r));
    }

    private static void futures(List<TIMFriendFutureItem> r, Map<String, String> from, long flags, TIMFutureFriendType type) {
        if ((flags & type.flag) == 0) {
            return;
        }
        List<String> ids = new ArrayList<>(from.keySet());
        Collections.reverse(ids);
        for (String id : ids) {
            r.add(new TIMFriendFutureItem(TIMManager.acct(id).profile.copy(), from.get(id), type));
        }
    }

    /** Answers a pending request (status RESPONSE_FRIEND_STATUS_NO_REQ when there is none). */
    public void addFriendResponse(TIMFriendAddResponse response, TIMValueCallBack<TIMFriendResult> cb) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        String id = response.identifier;
        String wording = id == null ? null : a.pendIn.remove(id);
        if (wording == null) {
            TIMManager.val(cb, new TIMFriendResult(TIMFriendStatus.TIM_RESPONSE_FRIEND_STATUS_NO_REQ));
            return;
        }
        if (response.type == TIMFriendResponseType.AgreeAndAdd) {
            befriend(TIMManager.acct(id), a, wording);
            TIMManager.notice(id, new TIMSNSSystemElem(TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND, a.profile));
        }
        TIMManager.val(cb, new TIMFriendResult(TIMFriendStatus.TIM_FRIEND_STATUS_SUCC));
    }

    /** Removes each friendship on both sides; one result per request. */
    public void delFriend(TIMDelFriendType type, List<TIMAddFriendRequest> users, TIMValueCallBack<List<TIMFriendResult>> cb) {
        Acct a = TIMManager.me();
        if (a == null) {
            TIMManager.err(cb, TIMManager.ERR_NOT_LOGIN);
            return;
        }
        List<TIMFriendResult> r = new ArrayList<>();
        for (TIMAddFriendRequest q : users) {
            boolean was = q.identifier != null && a.friends.remove(q.identifier);
            if (was) {
                Acct b = TIMManager.acct(q.identifier);
                b.friends.remove(a.id);
                a.decided.remove(b.id);
                b.decided.remove(a.id);
                TIMManager.notice(b.id, new TIMSNSSystemElem(TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND, a.profile));
            }
            r.add(new TIMFriendResult(was ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC : TIMFriendStatus.TIM_DEL_FRIEND_STATUS_NO_FRIEND));
        }
        TIMManager.val(cb, r);
    }
}
