/*
 * Concrete binding for the profile layout. It finds eight views and tracks changed inputs with a
 * bit mask. On each pass it fills the email, mobile and nickname fields from the user and hands
 * the user's head picture URL to an image helper. setUser sets a bit and schedules a pass.
 * executeBindings takes and clears the mask, then refreshes the four user-driven views when the
 * user bit or the catch-all bit is set. The constructor's invalidateAll makes the first pass
 * refresh them.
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

public class ActivityUserProfileBindingImpl extends ActivityUserProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The camera, password field and save button have ids but no bound expressions, so they
        // are located by id into slots 5, 6 and 7; the root and the four bound views take slots 0
        // to 4.
        sViewsWithIds.put(R.id.camera, 5);
        sViewsWithIds.put(R.id.profile_pwd, 6);
        sViewsWithIds.put(R.id.save, 7);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView0;

    public ActivityUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, one per view the binding holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: email is slot 4, head picture 1, mobile 3 and
        // nickname 2; a wrong index gives a ClassCastException, or, among the edit texts, values
        // shown in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used to locate the root and the four bound views, so app code can use
        // setTag on them afterwards.
        this.profileEmail.setTag(null);
        this.profileHeadPic.setTag(null);
        this.profileMobile.setTag(null);
        this.profileNickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of the only mask executeBindings checks (0x6), so this forces the
                // user-driven views to refresh on the next pass.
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
        // Id 2 and id 8 are accepted; any other id returns false without changing state, and a
        // wrong object type for an accepted id fails at the cast.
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
        // Takes and clears the mask atomically, so a setUser that lands mid-pass sets a new bit
        // and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.UserModel user = mUser;
        java.lang.String userEmail = null;
        java.lang.String userHeadPicUrl = null;
        java.lang.String userMobile = null;
        java.lang.String userNickName = null;

        long dirtyFlagsFinal = dirtyFlags;
        // Example: after setUser the mask is 0x2, and 0x2 & 0x6 = 0x2; a null user leaves all four
        // values null, so the fields get null text and the image helper receives a null URL.
        if ((dirtyFlagsFinal & 0x6L) != 0) {



                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.headPicUrl
                    userHeadPicUrl = user.getHeadPicUrl();
                    // read user.mobile
                    userMobile = user.getMobile();
                    // read user.nickName
                    userNickName = user.getNickName();
                }
        }
        if ((dirtyFlagsFinal & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileEmail, userEmail);
            // The head picture goes through the library image helper with the raw URL string, not
            // through a text adapter.
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.profileHeadPic, userHeadPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileMobile, userMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileNickname, userNickName);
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
