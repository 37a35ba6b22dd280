/*
 * Binds one MediaModel to the item_media layout, where its picture URL is shown in the eventPic
 * image view. setMedia or invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings copies and clears the bits under the instance lock, then reads the model's URL
 * and pushes it to the view when either bit is set. The constructor maps both views and clears
 * their tags before queuing the first full bind.
 */
package com.dravavex.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravavex.android.model.MediaModel;

public class ItemMediaBindingImpl extends ItemMediaBinding {

    /**
     * Both stay null because the layout has no included layouts and no id-only views; mapBindings
     * then fills just slots 0 and 1.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView0;

    public ItemMediaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root AutoRelativeLayout and slot 1 the image view handed to the
        // superclass as eventPic.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMediaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            );
        // Drops the mapping tags from the bound views; setRootTag then ties the root to this
        // binding.
        this.eventPic.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone forces a full bind, since executeBindings tests mask 0x3 and not
                // 0x1 on its own.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones start value also reports pending, though the constructor replaces it
            // with 0x2 at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled. Other ids return false, and a non-MediaModel value under id 6
        // fails the cast.
        if (6 == variableId) {
            setMedia((MediaModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedia(@Nullable MediaModel Media) {
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notification goes out before the rebind runs, so views still show the old picture for a
        // moment.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no watched fields, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot then clear, under the same lock that setMedia uses, so a concurrent set
        // reschedules instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mediaPicUrl = null;
        com.dravavex.android.model.MediaModel media = mMedia;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null media the URL stays null and setImageUri receives null.
                if (media != null) {
                    // read media.picUrl
                    mediaPicUrl = media.getPicUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on any pass where bit 0x1 or 0x2 was set, e.g. flags 0x1 after setMedia, or 0x2
            // after invalidateAll.
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.eventPic, mediaPicUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): media
        flag 1 (0x2L): null
    flag mapping end*/
}
