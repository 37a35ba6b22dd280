// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM entry point, and the in-memory "cloud" every account of this process shares: accounts
 * (made on first mention of an identifier), their conversations, friends and groups. One account
 * is logged in at a time; logging in as another switches to it. State changes at once; callbacks
 * and new-message notices are posted to the main thread, never run inside the call. Messages for
 * an account wait in its inbox and reach the listeners while it is logged in (at its next login
 * when they arrive for an account that is not).
 */
public class TIMManager {
    static final int ERR_FILE = 6004, ERR_NOT_LOGIN = 6014, ERR_PARAM = 6017, ERR_NOT_MEMBER = 10007,
            ERR_NO_GROUP = 10010, ERR_IS_MEMBER = 10013;
    private static final TIMManager INSTANCE = new TIMManager();
    private static final List<TIMMessageListener> listeners = new ArrayList<>();
    static final Map<String, Acct> accounts = new HashMap<>();
    static final Map<String, TIMGroupBaseInfo> groups = new LinkedHashMap<>();
    static String login;
    private static long seq;

    /** One account's side of the cloud. */
    static class Acct {
        final String id;
        final TIMUserProfile profile;
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> pendIn = new LinkedHashMap<>(), decided = new LinkedHashMap<>(); // id -> wording
        final Map<String, TIMConversation> convs = new LinkedHashMap<>();
        final List<TIMMessage> inbox = new ArrayList<>();

        Acct(String id) {
            this.id = id;
            profile = new TIMUserProfile(id);
        }

        TIMConversation conv(TIMConversationType type, String peer) {
            TIMConversation c = convs.get(key(type, peer));
            if (c == null) {
                convs.put(key(type, peer), c = new TIMConversation(id, type, peer));
            }
            return c;
        }
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void disableAutoReport() {
    }

    public void disableBeaconReport() {
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Any non-empty identifier logs in (the signature is not checked); used by iLive's login. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            err(cb, ERR_PARAM);
            return;
        }
        login = acct(identifier).id;
        ok(cb);
        flush();
    }

    public void logout(TIMCallBack cb) {
        login = null;
        ok(cb);
    }

    /** The logged-in identifier, null when none. */
    public String getLoginUser() {
        return login;
    }

    /** The logged-in account's conversation (made when missing); null when nobody is logged in. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        Acct a = me();
        return a == null || type == null || peer == null ? null : a.conv(type, peer);
    }

    /** The logged-in account's conversations that hold messages, the most recent first. */
    public List<TIMConversation> getConversionList() {
        List<TIMConversation> r = new ArrayList<>();
        Acct a = me();
        if (a != null) {
            for (TIMConversation c : a.convs.values()) {
                if (!c.msgs.isEmpty()) {
                    r.add(c);
                }
            }
        }
        Collections.sort(r, (x, y) -> Long.compare(last(y), last(x)));
        return r;
    }

    private static long last(TIMConversation c) {
        return c.msgs.get(c.msgs.size() - 1).uid;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        Acct a = me();
        return a != null && a.convs.remove(key(type, peer)) != null;
    }

    static String key(TIMConversationType type, String peer) {
        return type + "/" + peer;
    }

    static synchronized long next() {
        return ++seq;
    }

    static Acct acct(String id) {
        Acct a = accounts.get(id);
        if (a == null) {
            accounts.put(id, a = new Acct(id));
        }
        return a;
    }

    /** The logged-in account, or null. */
    static Acct me() {
        return login == null ? null : acct(login);
    }

    /** Puts a copy of m in owner's conversation and inbox. */
    static void deliver(TIMMessage m, String owner, TIMConversationType type, String peer) {
        Acct a = acct(owner);
        TIMMessage copy = new TIMMessage(m);
        a.conv(type, peer).add(copy);
        copy.read = copy.isSelf();
        a.inbox.add(copy);
        if (owner.equals(login)) {
            flush();
        }
    }

    /** A system notice (friendship or group) to one account, in its System conversation. */
    static void notice(String owner, TIMElem elem) {
        TIMMessage m = new TIMMessage();
        m.elems.add(elem);
        deliver(m, owner, TIMConversationType.System, "");
    }

    /** A group tip from op to every current member, in the group conversation. */
    static void tip(TIMGroupBaseInfo g, String op, TIMGroupTipsType type) {
        TIMMessage m = new TIMMessage();
        m.sender = op;
        m.elems.add(new TIMGroupTipsElem(type));
        for (String u : new ArrayList<>(g.members.keySet())) {
            deliver(m, u, TIMConversationType.Group, g.groupId);
        }
    }

    /** Later, on the main thread: hands the logged-in account's inbox to the listeners. */
    private static void flush() {
        post(() -> {
            Acct a = me();
            if (a == null || a.inbox.isEmpty()) {
                return;
            }
            List<TIMMessage> msgs = new ArrayList<>(a.inbox);
            a.inbox.clear();
            for (TIMMessageListener l : new ArrayList<>(listeners)) {
                l.onNewMessages(msgs);
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(TIMCallBack cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static <T> void val(TIMValueCallBack<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void err(TIMCallBack cb, int code) {
        if (cb != null) {
            post(() -> cb.onError(code, desc(code)));
        }
    }

    static void err(TIMValueCallBack<?> cb, int code) {
        if (cb != null) {
            post(() -> cb.onError(code, desc(code)));
        }
    }

    private static String desc(int code) {
        switch (code) {
            case ERR_FILE: return "file not found";
            case ERR_NOT_LOGIN: return "not logged in";
            case ERR_NOT_MEMBER: return "not a group member";
            case ERR_NO_GROUP: return "group not found";
            case ERR_IS_MEMBER: return "already a group member";
            default: return "invalid parameters";
        }
    }
}
