/*
 * Declares the typed handle for the item_friend_new layout: public references to the accept, face
 * and refuse views, plus a bindable TIMFriendFutureItem kept in mUser. The static inflate
 * overloads build the layout through DataBindingUtil, and the bind overloads wrap a view that is
 * already inflated; both return the concrete subclass as this type. setUser is abstract so that
 * the subclass can record the change and schedule a rebind, while getUser only reads the field.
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
import android.widget.TextView;

import com.dravavex.android.R;
import com.tencent.TIMFriendFutureItem;
import com.zero.commonlibrary.view.CommonBaseImageView;

public abstract class ItemFriendNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView accept;

    @NonNull
    public final CommonBaseImageView face;

    @NonNull
    public final TextView refuse;

    /**
     * Written only by subclasses through setUser, and read by getUser and by the subclass when it
     * rebinds; null until a user is set.
     */
    @Bindable
    protected TIMFriendFutureItem mUser;

    /**
     * Receives views that the subclass has already located; localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected ItemFriendNewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView accept, CommonBaseImageView face, TextView refuse
    ) {
        super(bindingComponent, root, localFieldCount);
        this.accept = accept;
        this.face = face;
        this.refuse = refuse;
    }

    public abstract void setUser(@Nullable TIMFriendFutureItem user);

    @Nullable
    public TIMFriendFutureItem getUser() {
        return mUser;
    }

    @NonNull
    public static ItemFriendNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent(), so
        // every inflate path ends in the same DataBindingUtil.inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFriendNewBinding>inflate(inflater, R.layout.item_friend_new, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, passing a null root and attachToRoot false, so the caller must
     * add the returned root view itself.
     */
    @NonNull
    public static ItemFriendNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFriendNewBinding>inflate(inflater, R.layout.item_friend_new, null, false, bindingComponent);
    }

    public static ItemFriendNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from item_friend_new.
     */
    public static ItemFriendNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendNewBinding)bind(bindingComponent, view, R.layout.item_friend_new);
    }
}
