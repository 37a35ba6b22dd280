/*
 * Binds a SysMsgModel to a system message row. The avatar URL, title, content and time go straight
 * to their views, while the unread count decides both whether the count badge is shown and what
 * text it carries. Setting the model or invalidating sets bits in mDirtyFlags under the lock and
 * requests a rebind. executeBindings takes and clears them, reads the model once, derives the
 * count values and then writes all views.
 */
package com.dravavex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.SysMsgModel;

public class ItemSysMsgBindingImpl extends ItemSysMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views exist for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;

    public ItemSysMsgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSysMsgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: slot 1 is headPic, 5 msgContent, 2
        // msgCount, 4 msgTime and 3 msgTitle, while slot 0 is the root layout.
        super(bindingComponent, root, 0
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.headPic.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgContent.setTag(null);
        this.msgCount.setTag(null);
        this.msgTime.setTag(null);
        this.msgTitle.setTag(null);
        setRootTag(root);
        // Called after every view field is set, since the requested rebind writes to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces any pending bits and, lying inside mask 0x3, forces every view
                // to be rewritten.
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
        // Only id 5 sets the model; any other id returns false without side effects.
        boolean variableSet = true;
        // 5: model
        if (5 == variableId) {
            setModel((SysMsgModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SysMsgModel Model) {
        // The model is written before the dirty bit is raised, so the next bind reads it;
        // notifyPropertyChanged(5) notifies listeners of this binding.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a concurrent setModel's bit for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetTitle = null;
        long modelUnreadMsgCount = 0;
        java.lang.String modelGetContent = null;
        java.lang.String modelGetLableTime = null;
        java.lang.String modelGetPicUrl = null;
        java.lang.String stringValueOfModelUnreadMsgCount = null;
        SysMsgModel model = mModel;
        int modelUnreadMsgCountGreaterThan0ViewVISIBLEViewGONE = 0;
        java.lang.String modelUnreadMsgCountText = null;
        boolean modelUnreadMsgCountGreaterThan99 = false;
        boolean modelUnreadMsgCountGreaterThan0 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the count stays 0 and the other strings stay null, so the
                // badge is GONE with text "0", and the title, content, time and image URL are all
                // set to null.
                if (model != null) {
                    // read model.getTitle()
                    modelGetTitle = model.getTitle();
                    // read model.getUnreadMsgCount()
                    modelUnreadMsgCount = model.getUnreadMsgCount();
                    // read model.getContent()
                    modelGetContent = model.getContent();
                    // read model.getLableTime()
                    modelGetLableTime = model.getLableTime();
                    // read model.getPicUrl()
                    modelGetPicUrl = model.getPicUrl();
                }
                // read model.unreadMsgCount > 99
                modelUnreadMsgCountGreaterThan99 = (modelUnreadMsgCount) > (99);
            // read model.unreadMsgCount > 0
            modelUnreadMsgCountGreaterThan0 = (modelUnreadMsgCount) > (0);

            // Bit 0x10 marks a count of 99 or less, the only case where its decimal string is
            // needed below; 0x20 marks the over-99 case.
            if(modelUnreadMsgCountGreaterThan99) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if(modelUnreadMsgCountGreaterThan0) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }

            // read model.unreadMsgCount > 0 ? View.VISIBLE : View.GONE
            modelUnreadMsgCountGreaterThan0ViewVISIBLEViewGONE = ((modelUnreadMsgCountGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: 42 sets 0x10 and yields "42", while 150 sets 0x20, skips this step and later
        // takes R.string.over_msg_count instead.
        if ((dirtyFlags & 0x10L) != 0) {

                // read String.valueOf(model.unreadMsgCount)
                stringValueOfModelUnreadMsgCount = java.lang.String.valueOf(modelUnreadMsgCount);
        }
        // A count of 0 gives the text "0" with the badge GONE; a negative count is also GONE and
        // gets its own digits as text.
        if ((dirtyFlags & 0x3L) != 0) {

            // read model.unreadMsgCount > 99 ? @string/over_msg_count : String.valueOf(model.unreadMsgCount)
            modelUnreadMsgCountText = ((modelUnreadMsgCountGreaterThan99) ? (msgCount.getResources().getString(R.string.over_msg_count)) : (stringValueOfModelUnreadMsgCount));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.headPic, modelGetPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgContent, modelGetContent);
            // Visibility and text of msgCount are both written on every pass, so a hidden badge
            // still carries its latest text.
            this.msgCount.setVisibility(modelUnreadMsgCountGreaterThan0ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgCount, modelUnreadMsgCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgTime, modelGetLableTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgTitle, modelGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
