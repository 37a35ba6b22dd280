/*
 * Concrete binding for the feedback layout. It locates six views and keeps a bit mask of which
 * bound values changed. On each pass it copies the user's email and mobile into two edit texts and
 * the mobile area string into a text view. Setters set a bit and request a rebind. executeBindings
 * takes and clears the mask, then updates only the views whose inputs the set bits cover. The
 * constructor's invalidateAll ensures the first pass refreshes every bound view.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.UserModel;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression are found by id: the content field goes to slot 4 and
        // the submit button to slot 5 of the bindings array, while slots 0 to 3 hold the root and
        // the views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_content, 4);
        sViewsWithIds.put(R.id.feedback_submit, 5);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the slot array, indices 0 to 5, one per view this binding holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        // Clears the tags mapBindings used to find the bound views, leaving getTag free for the
        // app on these views.
        this.feedbackMail.setTag(null);
        this.feedbackMobile.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned, because it schedules the first
        // executeBindings that writes into them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit included in both masks executeBindings tests (0x6 and
                // 0x5), so the next pass refreshes all three bound views.
                mDirtyFlags = 0x4L;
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
        // 2: mobileArea, 8: user
        if (2 == variableId) {
            setMobileArea((String) variable);
        }
        else if (8 == variableId) {
            setUser((UserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMobileArea(@Nullable String MobileArea) {
        this.mMobileArea = MobileArea;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable UserModel User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the same lock the setters use, so a setter running
        // during this pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mobileArea = mMobileArea;
        com.dravavex.android.model.UserModel user = mUser;
        java.lang.String userEmail = null;
        java.lang.String userMobile = null;

        long dirtyFlagsFinal = dirtyFlags;
        // Worked case: after setUser alone the mask is 0x2, and 0x2 & 0x6 = 0x2, so email and
        // mobile are read; a null user leaves both null and null text is written to the two
        // fields.
        if ((dirtyFlagsFinal & 0x6L) != 0) {



                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.mobile
                    userMobile = user.getMobile();
                }
        }
        if ((dirtyFlagsFinal & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackMail, userEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackMobile, userMobile);
        }
        // With that same 0x2 mask, 0x2 & 0x5 = 0, so the mobile area label is left untouched; it
        // changes only when bit 0x1 or the catch-all 0x4 is set.
        if ((dirtyFlagsFinal & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mobileArea);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mobileArea
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
