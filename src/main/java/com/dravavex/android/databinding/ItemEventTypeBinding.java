/*
 * Declares the binding for the item_event_type layout: it holds the bindable EventTypeModel and
 * offers static factories that inflate or bind that layout. setModel is left to the subclass that
 * writes the model into the views. Each factory without a component argument delegates to its
 * overload with DataBindingUtil's default component. The result is cast to this type, which holds
 * as long as item_event_type maps to this binding.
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

public abstract class ItemEventTypeBinding extends ViewDataBinding {
    /**
     * Set through setModel, whose implementation also raises the dirty flag and schedules a
     * rebind.
     */
    @Bindable
    protected com.dravavex.android.model.EventTypeModel mModel;
    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * ItemEventTypeBindingImpl passes 0.
     */
    protected ItemEventTypeBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount );
    }
    public abstract void setModel(@Nullable com.dravavex.android.model.EventTypeModel Model);
    @Nullable
    public com.dravavex.android.model.EventTypeModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventTypeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dravavex.android.R.layout.item_event_type, root, attachToRoot, bindingComponent);
    }
    
    /**
     * This overload and the one below pass a null parent and attachToRoot false, so the inflated
     * view is returned unattached.
     */
    @NonNull
    public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventTypeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dravavex.android.R.layout.item_event_type, null, false, bindingComponent);
    }
    
    /**
     * Works on a view already inflated from item_event_type.
     */
    public static ItemEventTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemEventTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventTypeBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.item_event_type);
    }
}
