/*
 * Renders one ChatMsgModel as a chat row. It chooses which half of the row is visible, fills the
 * name, times, avatar URLs and content text, and shows a send-failure marker. setMsg or
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings copies and clears
 * those bits under the lock, reads every model property once, and then derives visibility values
 * from isSelf, msgFrom and isSendFail. Bits above 0x2 live only in the local copy during a pass,
 * where they decide which derived values get computed.
 */
package com.dravavex.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.ChatMsgModel;

public class ItemMsgBindingImpl extends ItemMsgBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go in slots 10 to 12, after the bound
        // slots 0 to 9, which gives the 13 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.other_msg_container, 10);
        sViewsWithIds.put(R.id.my_name, 11);
        sViewsWithIds.put(R.id.me_msg_container, 12);
    }
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView0;
    @NonNull
    private final com.zero.commonlibrary.view.CommonBaseImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ItemMsgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMsgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order. For example, chatMe is slot 5, chatOther slot 1 and
        // myName slot 11; this order must match the superclass parameters.
        super(bindingComponent, root, 0
            , (com.zhy.autolayout.AutoLinearLayout) bindings[5]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[1]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[12]
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        this.chatMe.setTag(null);
        this.chatOther.setTag(null);
        // Slots 0, 2 and 9 (root, the other-side avatar and the content text) have no public field
        // in the superclass, so they are held here.
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.zero.commonlibrary.view.CommonBaseImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.myHeadPic.setTag(null);
        this.myTime.setTag(null);
        this.otherName.setTag(null);
        this.otherTime.setTag(null);
        this.signSendFail.setTag(null);
        setRootTag(root);
        // Queues a full first bind. With no message set, this shows chatOther and hides chatMe,
        // the failure marker and the content text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough to trigger every update, because each block tests mask
                // 0x3.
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
        // Only id 1 is accepted. Any other id returns false, and a wrong type under id 1 fails the
        // cast.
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
        // Listeners are told of id 1 now; the row itself updates only when executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and changes inside a
        // ChatMsgModel do not trigger a rebind; only setMsg does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear share the lock with setMsg, so a message set mid-pass sets bit 0x1
        // again and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int msgMsgFrom = 0;
        java.lang.String msgContent = null;
        com.dravavex.android.model.ChatMsgModel msg = mMsg;
        boolean msgIsSelf = false;
        boolean msgMsgFromInt0 = false;
        java.lang.String msgName = null;
        java.lang.String msgHeadPicUrl = null;
        int msgIsSelfViewVISIBLEViewGONE = 0;
        int msgMsgFromInt0ViewVISIBLEViewGONE = 0;
        int msgIsSelfViewGONEMsgMsgFromInt0ViewVISIBLEViewGONE = 0;
        java.lang.String msgDateDesc = null;
        boolean msgIsSendFail = false;
        int msgIsSendFailViewVISIBLEViewGONE = 0;
        int msgMsgFromViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null msg the defaults stand: isSelf false, isSendFail false and msgFrom
                // 0. That is exactly the case that shows chatOther and hides the content text.
                if (msg != null) {
                    // read msg.content
                    msgContent = msg.getContent();
                    // read msg.name
                    msgName = msg.getName();
                    // read msg.headPicUrl
                    msgHeadPicUrl = msg.getHeadPicUrl();
                    // read msg.isSelf
                    msgIsSelf = msg.isSelf();
                    // read msg.dateDesc
                    msgDateDesc = msg.getDateDesc();
                    // read msg.isSendFail
                    msgIsSendFail = msg.isSendFail();
                    // read msg.msgFrom
                    msgMsgFrom = msg.getMsgFrom();
                }
                // Records the isSelf branch in the local flags. Only 0x40 (not self) is tested
                // again, and it gates the msgFrom-based visibility below.
                if((dirtyFlags & 0x3L) != 0) {
                    if(msgIsSelf) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(msgIsSendFail) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read msg.isSelf ? View.VISIBLE : View.GONE
                msgIsSelfViewVISIBLEViewGONE = ((msgIsSelf) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read msg.isSendFail ? View.VISIBLE : View.GONE
                msgIsSendFailViewVISIBLEViewGONE = ((msgIsSendFail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read msg.msgFrom == 0
                msgMsgFromInt0 = msgMsgFrom == 0;

                // Records whether msgFrom is 0; these bits only mark the branch taken and nothing
                // tests them later.
                if((dirtyFlags & 0x3L) != 0) {
                    if(msgMsgFromInt0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // Reached only for a message that is not self, i.e. when 0x40 was set above.
                if((dirtyFlags & 0x40L) != 0) {
                    if(msgMsgFromInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read msg.msgFrom == 0 ? View.GONE : View.VISIBLE
                msgMsgFromViewGONEViewVISIBLE = ((msgMsgFromInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Computed only when 0x40 is set. For a self message this value stays 0, but that is
        // harmless because the isSelf branch below picks GONE without reading it.
        if ((dirtyFlags & 0x40L) != 0) {

                // read msg.msgFrom == 0 ? View.VISIBLE : View.GONE
                msgMsgFromInt0ViewVISIBLEViewGONE = ((msgMsgFromInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: isSelf false and msgFrom 0 give VISIBLE; isSelf false and msgFrom 2 give GONE;
        // isSelf true gives GONE whatever msgFrom is.
        if ((dirtyFlags & 0x3L) != 0) {

                // read msg.isSelf ? View.GONE : (msg.msgFrom == 0 ? View.VISIBLE : View.GONE)
                msgIsSelfViewGONEMsgMsgFromInt0ViewVISIBLEViewGONE = ((msgIsSelf) ? (android.view.View.GONE) : (msgMsgFromInt0ViewVISIBLEViewGONE));
        }
        // The avatar URL feeds both mboundView2 and myHeadPic, and dateDesc feeds both myTime and
        // otherTime, so the hidden half still receives data.
        if ((dirtyFlags & 0x3L) != 0) {

            this.chatMe.setVisibility(msgIsSelfViewVISIBLEViewGONE);
            this.chatOther.setVisibility(msgIsSelfViewGONEMsgMsgFromInt0ViewVISIBLEViewGONE);
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.mboundView2, msgHeadPicUrl);
            // Content text is hidden when msgFrom is 0 and shown for any other value, whether or
            // not the message is self.
            this.mboundView9.setVisibility(msgMsgFromViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, msgContent);
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.myHeadPic, msgHeadPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.myTime, msgDateDesc);
            // Only the other side's name is bound; myName is never set here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherName, msgName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherTime, msgDateDesc);
            this.signSendFail.setVisibility(msgIsSendFailViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): msg
        flag 1 (0x2L): null
        flag 2 (0x4L): msg.msgFrom == 0 is false
        flag 3 (0x8L): msg.msgFrom == 0 is true
        flag 4 (0x10L): msg.msgFrom == 0 is false, msg not self
        flag 5 (0x20L): msg.msgFrom == 0 is true, msg not self
        flag 6 (0x40L): !msg.isSelf
        flag 7 (0x80L): msg.isSelf
        flag 8 (0x100L): !msg.isSendFail
        flag 9 (0x200L): msg.isSendFail
        flag 10 (0x400L): !msg.isSelf
        flag 11 (0x800L): msg.isSelf
    flag mapping end*/
}
