/*
 * Binds a CountryCodeModel and an isZh flag to the item_country_code row. The static inflate and
 * bind factories create or attach the binding. setModel and setIsZh, implemented in
 * ItemCountryCodeBindingImpl, store each value and schedule a refresh, and the getters return what
 * was stored last. The two variables are independent and can be set in any order. Until isZh is
 * set it is null, which the implementation unboxes as false, so the English name is shown.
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

import com.dravavex.android.model.CountryCodeModel;

public abstract class ItemCountryCodeBinding extends ViewDataBinding {
    /**
     * Shows the Chinese or the English country name depending on isZh.
     */
    @NonNull
    public final TextView countryName;
    /**
     * Boxed so it can be null; the implementation's safeUnbox reads null as false.
     */
    @Bindable
    protected Boolean mIsZh;
    @Bindable
    protected CountryCodeModel mModel;

    protected ItemCountryCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView countryName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryName = countryName;
    }
    public abstract void setModel(@Nullable CountryCodeModel model);

    @Nullable
    public CountryCodeModel getModel() {
        return mModel;
    }

    /**
     * In the implementation this sets dirty bit 0x2, so only the name text is refreshed, not the
     * area code text.
     */
    public abstract void setIsZh(@Nullable Boolean isZh);

    @Nullable
    public Boolean getIsZh() {
        return mIsZh;
    }

	/**
	 * Uses the default DataBindingComponent and delegates to the four-argument overload.
	 */
	@NonNull
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCountryCodeBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_country_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned root is unattached.
        return (ItemCountryCodeBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_country_code, null, false, bindingComponent);
    }
    public static ItemCountryCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing item_country_code view instead of inflating a new one.
     */
    public static ItemCountryCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCountryCodeBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.item_country_code);
    }
}
