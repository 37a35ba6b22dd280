/*
 * Abstract binding for the item_media layout. It exposes the eventPic image view, holds the bound
 * MediaModel, and supplies static factories. Each inflate overload goes to DataBindingUtil with
 * R.layout.item_media, and each bind overload goes to ViewDataBinding.bind for that layout id. The
 * overloads without a component substitute DataBindingUtil's default component. Each result is
 * cast to this type, so the view or inflation must produce a binding of this class.
 */
package com.dravavex.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravavex.android.R;
import com.dravavex.android.model.MediaModel;
import com.zero.commonlibrary.view.CommonBaseImageView;

public abstract class ItemMediaBinding extends ViewDataBinding {
    @NonNull
    public final CommonBaseImageView eventPic;
    /**
     * Written by ItemMediaBindingImpl.setMedia; getMedia returns it without any copy or check.
     */
    @Bindable
    protected MediaModel mMedia;

    protected ItemMediaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CommonBaseImageView eventPic
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventPic = eventPic;
    }

    /**
     * ItemMediaBindingImpl stores the value, sets its dirty bit, notifies id 6 and requests a
     * rebind.
     */
    public abstract void setMedia(@Nullable MediaModel media);

    @Nullable
    public MediaModel getMedia() {
        return mMedia;
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component filled in.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMediaBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_media, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the caller must add the returned root view to
        // a container itself.
        return (ItemMediaBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_media, null, false, bindingComponent);
    }
    public static ItemMediaBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMediaBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an item_media layout for the cast to this type to hold.
        return (ItemMediaBinding)bind(bindingComponent, view, R.layout.item_media);
    }
}
