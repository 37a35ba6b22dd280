/*
 * Binds one AlphaModel to a single CheckBox row in the item_alpha layout. The static inflate and
 * bind factories create or attach the binding, setModel stores the model, and getModel returns
 * whatever was stored last. ItemAlphaBindingImpl supplies setModel and the code that writes the
 * model into the checkbox.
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
import android.widget.CheckBox;

import com.dravavex.android.model.AlphaModel;

public abstract class ItemAlphaBinding extends ViewDataBinding {
    /**
     * The checkbox whose text and checked state follow the model; final, so it stays the same for
     * the life of the binding.
     */
    @NonNull
    public final CheckBox alpha;
    @Bindable
    protected AlphaModel mModel;

    protected ItemAlphaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CheckBox alpha
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alpha = alpha;
    }
    /**
     * ItemAlphaBindingImpl implements this: it marks the model dirty and schedules a rebind, and
     * that rebind is what refreshes the view.
     */
    public abstract void setModel(@Nullable AlphaModel model);

    @Nullable
    public AlphaModel getModel() {
        return mModel;
    }

	/**
	 * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
	 * parameters.
	 */
	@NonNull
    public static ItemAlphaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlphaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAlphaBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_alpha, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAlphaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the new root is not attached to any container.
     */
    @NonNull
    public static ItemAlphaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAlphaBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_alpha, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from item_alpha instead of inflating a new one.
     */
    public static ItemAlphaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAlphaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAlphaBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.item_alpha);
    }
}
