/*
 * Writes a TIMUserModel into the item_friend row: the face URL goes to the face image and the
 * nickname to the text view at slot 2. isHasAdd styles the add view's label, text color and
 * background together. setUser and invalidateAll set dirty bits 0x1 and 0x2 and request a rebind.
 * executeBindings snapshots and clears them under a lock and, when either bit is set, recomputes
 * every value and writes all five view properties in one batch. A null user reads as not added,
 * with a null URL and nickname.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dravavex.android.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemFriendBindingImpl extends ItemFriendBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: there are no id-only views, so only the bound views are placed in the slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AutoRelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    
    public ItemFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views: slot 0 the root layout, 1 the face image, 2 the
        // nickname text and 3 the add text; the private constructor relies on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private ItemFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed first because the superclass takes add before face; the casts require a
        // TextView at 3 and a CommonBaseImageView at 1.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
        );
        this.add.setTag(null);
        this.face.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so a fresh row shows the not-added style before any user is
        // set.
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
        // Variable id 8 is the user and other ids return false; a value of the wrong type makes
        // the cast throw ClassCastException.
        if (8 == variableId) {
            setUser((com.dravavex.android.model.TIMUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setUser(@Nullable com.dravavex.android.model.TIMUserModel User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are registered, so a change inside TIMUserModel, such as
            // isHasAdd flipping, is shown only after setUser is called again.
            return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock; a setUser during binding sets new bits, and another pass
        // follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.TIMUserModel user = mUser;
        boolean userIsHasAdd = false;
        java.lang.String userFaceUrl = null;
        java.lang.String userNickname = null;
        int addAndroidColorGray_ccAddAndroidColorWhite = 0;
        java.lang.String addAndroidStringHas_addAndroidStringAdd = null;
        android.graphics.drawable.Drawable addAndroidDrawableDrawableGray_border_circle_bgAddAndroidDrawableDrawableBlue_circle_bg = null;
        
        if ((dirtyFlags & 0x3L) != 0) {
            
            
            if(user != null) {
                // read user.faceUrl
                userFaceUrl = user.getFaceUrl();
                // read user.isHasAdd
                userIsHasAdd = user.isHasAdd();
                // read user.nickname
                userNickname = user.getNickname();
            }
            if(userIsHasAdd) {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            }
            // Example: isHasAdd true gives has_add, gray_cc and gray_border_circle_bg, while false
            // gives add, white and blue_circle_bg. All three choices come from the same flag, so
            // the label and its style never disagree.
            if(userIsHasAdd) {
                // read @string/has_add
                addAndroidStringHas_addAndroidStringAdd = add.getResources().getString(R.string.has_add);
            }
            else {
                // read @string/add
                addAndroidStringHas_addAndroidStringAdd = add.getResources().getString(R.string.add);
            }
            if(userIsHasAdd) {
                // read @color/gray_cc
                addAndroidColorGray_ccAddAndroidColorWhite = getColorFromResource(add, R.color.gray_cc);
            }
            else {
                // read @color/white
                addAndroidColorGray_ccAddAndroidColorWhite = getColorFromResource(add, R.color.white);
            }
            if(userIsHasAdd) {
                // read @drawable/gray_border_circle_bg
                addAndroidDrawableDrawableGray_border_circle_bgAddAndroidDrawableDrawableBlue_circle_bg = getDrawableFromResource(add, R.drawable.gray_border_circle_bg);
            }
            else {
                // read @drawable/blue_circle_bg
                addAndroidDrawableDrawableGray_border_circle_bgAddAndroidDrawableDrawableBlue_circle_bg = getDrawableFromResource(add, R.drawable.blue_circle_bg);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            
            // These writes happen only when 0x1 or 0x2 was set; otherwise the views keep what the
            // last pass wrote.
            this.add.setTextColor(addAndroidColorGray_ccAddAndroidColorWhite);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.add, addAndroidStringHas_addAndroidStringAdd);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.add, addAndroidDrawableDrawableGray_border_circle_bgAddAndroidDrawableDrawableBlue_circle_bg);
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.face, userFaceUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
            flag 0 (0x1L): user
            flag 1 (0x2L): null
    flag mapping end*/
}
