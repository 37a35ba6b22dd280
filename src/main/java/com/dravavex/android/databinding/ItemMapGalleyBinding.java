/*
 * Declares the typed handle for the item_map_galley layout: a public head image reference and a
 * bindable BaseMarkerClusterItem in mModel. Instances come from the static inflate overloads,
 * which build the layout through DataBindingUtil and substitute the default component when none is
 * passed, or from bind on a view already inflated from that layout. setModel is abstract, so a
 * concrete subclass decides how a new model reaches the views; getModel just returns the stored
 * value.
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

import com.dravavex.android.R;
import com.dravavex.android.model.base.BaseMarkerClusterItem;
import com.zero.commonlibrary.view.CommonBaseImageView;

public abstract class ItemMapGalleyBinding extends ViewDataBinding {

    @NonNull
    public final CommonBaseImageView head;

    /**
     * Null until setModel is called on the concrete binding.
     */
    @Bindable
    protected BaseMarkerClusterItem mModel;

    /**
     * Receives the head view that the subclass has already located; localFieldCount is the number
     * of observable fields the subclass tracks.
     */
    protected ItemMapGalleyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonBaseImageView head
    ) {
        super(bindingComponent, root, localFieldCount);
        this.head = head;
    }

    public abstract void setModel(@Nullable BaseMarkerClusterItem model);

    @Nullable
    public BaseMarkerClusterItem getModel() {
        return mModel;
    }

    @NonNull
    public static ItemMapGalleyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so that this overload matches the four-argument one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMapGalleyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMapGalleyBinding>inflate(inflater, R.layout.item_map_galley, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMapGalleyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMapGalleyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must attach the returned
        // root.
        return DataBindingUtil.<ItemMapGalleyBinding>inflate(inflater, R.layout.item_map_galley, null, false, bindingComponent);
    }

    public static ItemMapGalleyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMapGalleyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from item_map_galley.
        return (ItemMapGalleyBinding)bind(bindingComponent, view, R.layout.item_map_galley);
    }
}
