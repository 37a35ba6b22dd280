/*
 * Formats a ChatMsgModel into the single text view of item_live_room_msg. setMsg or setVariable
 * stores the message and sets bit 0x1, invalidateAll sets 0x2, and both request a rebind.
 * executeBindings then takes and clears the flags under the lock and, if either bit was set,
 * builds the text from the live_room_msg string resource, using the sender name and the content as
 * its two format arguments.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.ChatMsgModel;

public class ItemLiveRoomMsgBindingImpl extends ItemLiveRoomMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView contentView;

    public ItemLiveRoomMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: the root LinearLayout at 0 and the content TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLiveRoomMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (android.widget.TextView) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending, so the text is formatted once even before any message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id that setMsg notifies; other ids return false.
        if (1 == variableId) {
            setMsg((ChatMsgModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsg(@Nullable ChatMsgModel Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The message is not observed, so edits to it show only after setMsg is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ContentViewResourcesGetStringLiveRoomMsgMsgNameMsgContent = null;
        com.dravavex.android.model.ChatMsgModel Msg = mMsg;
        java.lang.String MsgName = null;
        java.lang.String MsgContent = null;

        if ((dirtyFlags & 0x3L) != 0) {
        // With a null message both format arguments are passed as null.
        if (Msg != null) {
            // read Msg.name
            MsgName = Msg.getName();
            // read Msg.content
            MsgContent = Msg.getContent();
        }
        // read contentView.getResources().getString(R.string.live_room_msg, Msg.name, Msg.content)
        ContentViewResourcesGetStringLiveRoomMsgMsgNameMsgContent = contentView.getResources().getString(R.string.live_room_msg, MsgName, MsgContent);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, ContentViewResourcesGetStringLiveRoomMsgMsgNameMsgContent);
        }
    }
}
