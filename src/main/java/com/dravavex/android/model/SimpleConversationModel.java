/*
 * Pairs display data for one Tencent IM conversation (face URL, peer, name and identifier) with
 * the SDK's TIMConversation object and its type, plus two selection flags. Nothing links these
 * fields: setting conversation does not fill peer, name or conversationType, so each must be set
 * separately.
 */
package com.dravavex.android.model;

import com.dravavex.android.model.base.ApiResponse;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

public class SimpleConversationModel extends ApiResponse {

    private String faceUrl;

    private String peer;

    private String name;

    private String identifier;

    private TIMConversation conversation;

    private TIMConversationType conversationType;

    /**
     * isMultiSelectMode and isSelected start false and are plain per-item state. Their setters are
     * named setMultiSelectMode and setSelected, without the is prefix.
     */
    private boolean isMultiSelectMode;

    private boolean isSelected;

    public TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public boolean isMultiSelectMode() {
        return isMultiSelectMode;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        isMultiSelectMode = multiSelectMode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }
}
