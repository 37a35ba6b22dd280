// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * A message. Each account holds its own copy in its own conversation (owner); copies share the
 * unique id, sender, time and elements. Self and read are seen from the owner's side.
 */
public class TIMMessage {
    final long uid;
    final List<TIMElem> elems = new ArrayList<>();
    String owner, sender;
    TIMConversation conversation;
    long time = System.currentTimeMillis() / 1000;
    boolean read;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public TIMMessage() {
        uid = TIMManager.next();
    }

    /** The copy that lands in another account's conversation. */
    TIMMessage(TIMMessage m) {
        uid = m.uid;
        sender = m.sender;
        time = m.time;
        elems.addAll(m.elems);
        status = TIMMessageStatus.SendSucc;
    }

    /** 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(owner);
    }

    public boolean isRead() {
        return read;
    }

    public long getMsgUniqueId() {
        return uid;
    }

    public String getMsgId() {
        return String.valueOf(uid);
    }

    /** Seconds. */
    public long timestamp() {
        return time;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** The sender's current profile; null for system notices. */
    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : TIMManager.acct(sender).profile.copy();
    }

    public TIMMessageStatus status() {
        return status;
    }
}
