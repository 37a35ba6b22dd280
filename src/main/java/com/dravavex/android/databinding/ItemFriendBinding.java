/*
 * Declares the binding for the item_friend layout: it exposes the add text view and the face image
 * view, holds the bindable user model, and provides static factories to inflate or bind that
 * layout. setUser is left to the subclass, which maps the user's state onto these views. Overloads
 * without a component fall back to DataBindingUtil's default component and cast the result to this
 * type.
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

public abstract class ItemFriendBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView add;
    @NonNull
    public final com.zero.commonlibrary.view.CommonBaseImageView face;
    @Bindable
    protected com.dravavex.android.model.TIMUserModel mUser;
    /**
     * The subclass passes add and face taken from its mapped view array, and clears their tags
     * after this constructor stores them.
     */
    protected ItemFriendBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.TextView add
        , com.zero.commonlibrary.view.CommonBaseImageView face
    ) {
        super(bindingComponent, root_, localFieldCount );
        this.add = add;
        this.face = face;
    }
    /**
     * Implementations store the user, mark it dirty and request a rebind; getUser only returns the
     * stored reference.
     */
    public abstract void setUser(@Nullable com.dravavex.android.model.TIMUserModel User);
    @Nullable
    public com.dravavex.android.model.TIMUserModel getUser() {
        return mUser;
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dravavex.android.R.layout.item_friend, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the row view is returned detached for the
     * caller to attach.
     */
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dravavex.android.R.layout.item_friend, null, false, bindingComponent);
    }
    
    public static ItemFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.item_friend);
    }
}
