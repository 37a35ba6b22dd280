// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One account's conversation with a peer (an identifier, a group id, or "" for System). */
public class TIMConversation {
    final String owner, peer;
    final TIMConversationType type;
    final List<TIMMessage> msgs = new ArrayList<>(); // oldest first

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    void add(TIMMessage m) {
        m.owner = owner;
        m.conversation = this;
        msgs.add(m);
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        int n = 0;
        for (TIMMessage m : msgs) {
            n += m.read ? 0 : 1;
        }
        return n;
    }

    public void setReadMessage() {
        for (TIMMessage m : msgs) {
            m.read = true;
        }
    }

    /** The newest messages first, at most count. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> r = new ArrayList<>(msgs);
        Collections.reverse(r);
        return r.size() > count ? new ArrayList<>(r.subList(0, (int) count)) : r;
    }

    /** The count messages older than last (from the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> all = getLastMsgs(msgs.size());
        int from = last == null ? 0 : all.indexOf(last) + 1;
        TIMManager.val(cb, new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0)))));
    }

    /**
     * Sends as the owner, who must be logged in (and in the group). The message is then kept here;
     * it fails (status SendFail) when it has no element or an image file is missing. Otherwise a
     * copy goes to the peer, or to every other group member.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        int code = !owner.equals(TIMManager.login) ? TIMManager.ERR_NOT_LOGIN
                : type == TIMConversationType.Group ? TIMGroupManager.check(peer)
                : type == TIMConversationType.C2C ? 0 : TIMManager.ERR_PARAM;
        if (code != 0) {
            TIMManager.err(cb, code);
            return;
        }
        msg.sender = owner;
        msg.time = System.currentTimeMillis() / 1000;
        msg.read = true;
        add(msg);
        code = msg.elems.isEmpty() ? TIMManager.ERR_PARAM : 0;
        for (TIMElem e : msg.elems) {
            if (code == 0 && e instanceof TIMImageElem && !((TIMImageElem) e).upload()) {
                code = TIMManager.ERR_FILE;
            }
        }
        if (code != 0) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.err(cb, code);
            return;
        }
        msg.status = TIMMessageStatus.SendSucc;
        if (type == TIMConversationType.C2C) {
            if (!peer.equals(owner)) {
                TIMManager.deliver(msg, peer, type, owner);
            }
        } else {
            for (String u : new ArrayList<>(TIMManager.groups.get(peer).members.keySet())) {
                if (!u.equals(owner)) {
                    TIMManager.deliver(msg, u, type, peer);
                }
            }
        }
        TIMManager.val(cb, msg);
    }
}
