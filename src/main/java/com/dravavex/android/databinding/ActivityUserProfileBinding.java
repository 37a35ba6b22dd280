/*
 * Declares the typed view holder for the user profile layout. It has seven public view references:
 * a camera image, a head picture, four edit texts and a save button. It also holds two bindable
 * values and static factories that inflate the layout or bind an existing view of it. Callers
 * obtain instances through these factories. The concrete binding implements setUser and
 * setMobileArea, and the getters here read back the protected fields those setters write.
 */
package com.dravavex.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravavex.android.model.UserModel;
import com.zero.commonlibrary.view.CommonBaseImageView;

public abstract class ActivityUserProfileBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from arguments the subclass passes in parameter order;
     * since four parameters share the EditText type, swapping their order would put views in the
     * wrong fields without a cast error.
     */
    @NonNull
    public final ImageView camera;
    @NonNull
    public final EditText profileEmail;
    @NonNull
    public final CommonBaseImageView profileHeadPic;
    @NonNull
    public final EditText profileMobile;
    @NonNull
    public final EditText profileNickname;
    @NonNull
    public final EditText profilePwd;
    @NonNull
    public final Button save;
    /**
     * Hold the last values given to the setters; getUser and getMobileArea return these, not what
     * the edit texts currently contain.
     */
    @Bindable
    protected UserModel mUser;
    @Bindable
    protected String mMobileArea;

    protected ActivityUserProfileBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView camera
        , EditText profileEmail
        , CommonBaseImageView profileHeadPic
        , EditText profileMobile
        , EditText profileNickname
        , EditText profilePwd
        , Button save
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.profileEmail = profileEmail;
        this.profileHeadPic = profileHeadPic;
        this.profileMobile = profileMobile;
        this.profileNickname = profileNickname;
        this.profilePwd = profilePwd;
        this.save = save;
    }
    public abstract void setUser(@Nullable UserModel user);
    @Nullable
    public UserModel getUser() {
        return mUser;
    }
    public abstract void setMobileArea(@Nullable String MobileArea);
    @Nullable
    public String getMobileArea() {
        return mMobileArea;
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, a non-null root only provides layout parameters; with true, the
        // inflated tree is added to it.
        return (ActivityUserProfileBinding)DataBindingUtil.<ActivityUserProfileBinding>inflate(inflater, com.dravavex.android.R.layout.activity_user_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so the caller must add getRoot() to a container
        // itself.
        return (ActivityUserProfileBinding)DataBindingUtil.<ActivityUserProfileBinding>inflate(inflater, com.dravavex.android.R.layout.activity_user_profile, null, false, bindingComponent);
    }
    public static ActivityUserProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For a view already inflated from the profile layout; the cast assumes the inherited bind
        // resolved the view to this layout's binding.
        return (ActivityUserProfileBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.activity_user_profile);
    }
}
