/*
 * Binds a ContactModel to the item_contact row. The static inflate and bind factories create or
 * attach the binding. setModel, implemented in ItemContactBindingImpl, stores the model and
 * schedules a refresh, and getModel returns the model stored last. Two views are public:
 * headAlpha, which shows model.firstAlpha, and main, a layout the binding exposes without writing
 * any model data to it.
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

import com.dravavex.android.model.ContactModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemContactBinding extends ViewDataBinding {
    /**
     * Shown or hidden by the model's showPinYin flag in the implementation.
     */
    @NonNull
    public final TextView headAlpha;
    /**
     * Comes from the id-only slot 5 in the implementation; no model value is bound to it.
     */
    @NonNull
    public final AutoLinearLayout main;
    @Bindable
    protected ContactModel mModel;

    protected ItemContactBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView headAlpha
        , AutoLinearLayout main
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headAlpha = headAlpha;
        this.main = main;
    }
    /**
     * In ItemContactBindingImpl this sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setModel(@Nullable ContactModel model);

    @Nullable
    public ContactModel getModel() {
        return mModel;
    }

	/**
	 * Uses the default DataBindingComponent and delegates to the four-argument overload, which
	 * inflates item_contact and casts the result.
	 */
	@NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemContactBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, so the caller must add the returned root to a container.
        return (ItemContactBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_contact, null, false, bindingComponent);
    }
    public static ItemContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches to a view that already came from item_contact instead of inflating.
     */
    public static ItemContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemContactBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.item_contact);
    }
}
