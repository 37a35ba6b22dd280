/*
 * Abstract binding for the item_poi layout. It exposes the addr and poi TextViews, holds the bound
 * PoiModel, and supplies static factories. Every inflate overload calls DataBindingUtil with
 * R.layout.item_poi, and every bind overload calls ViewDataBinding.bind with that id. The
 * overloads without a component use DataBindingUtil's default component. Each result is cast to
 * this type, so the layout's binding must be a subclass of it.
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
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.model.PoiModel;

public abstract class ItemPoiBinding extends ViewDataBinding {
    /**
     * Both view fields are final and assigned once by the constructor from views that a subclass
     * supplies.
     */
    @NonNull
    public final TextView addr;
    @NonNull
    public final TextView poi;
    /**
     * Bindable field behind getAddress; only a subclass implementing setAddress writes it.
     */
    @Bindable
    protected PoiModel mAddress;

    /**
     * A subclass passes the mapped views here in the order addr, then poi.
     */
    protected ItemPoiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView addr
        , TextView poi
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addr = addr;
        this.poi = poi;
    }

    /**
     * A subclass must store the value and trigger the view update; this class does neither itself.
     */
    public abstract void setAddress(@Nullable PoiModel address);

    @Nullable
    public PoiModel getAddress() {
        return mAddress;
    }

    @NonNull
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns a binding of this layout's type, cast from ViewDataBinding.
        return (ItemPoiBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_poi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the caller must add the returned root to a container
        // itself.
        return (ItemPoiBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_poi, null, false, bindingComponent);
    }
    public static ItemPoiBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPoiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an item_poi layout for the cast to this type to hold.
        return (ItemPoiBinding)bind(bindingComponent, view, R.layout.item_poi);
    }
}
