/*
 * Binds an EventDetailModel to the item_event layout. The static inflate and bind factories create
 * or attach the binding, setEvent is left for a subclass to implement, and getEvent returns the
 * event stored last. Four views are exposed as public final fields: an image view, two text views
 * and a layout.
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

import com.dravavex.android.model.EventDetailModel;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemEventBinding extends ViewDataBinding {
    /**
     * An image view typed as CommonBaseImageView rather than a plain ImageView.
     */
    @NonNull
    public final CommonBaseImageView addressMap;
    @NonNull
    public final TextView inviteFriend;
    @NonNull
    public final TextView joinEvent;
    @NonNull
    public final AutoLinearLayout poiJoin;
    @Bindable
    protected EventDetailModel mEvent;

    /**
     * The caller has already located the four views in the inflated layout; the constructor only
     * stores them after passing the rest to ViewDataBinding.
     */
    protected ItemEventBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CommonBaseImageView addressMap
        , TextView inviteFriend
        , TextView joinEvent
        , AutoLinearLayout poiJoin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressMap = addressMap;
        this.inviteFriend = inviteFriend;
        this.joinEvent = joinEvent;
        this.poiJoin = poiJoin;
    }
    /**
     * Abstract, so each subclass decides how the event reaches the views.
     */
    public abstract void setEvent(@Nullable EventDetailModel event);

    @Nullable
    public EventDetailModel getEvent() {
        return mEvent;
    }

	/**
	 * Uses the default DataBindingComponent; the four-argument overload inflates item_event and
	 * casts the result to this type.
	 */
	@NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_event, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the caller must add the returned root to a container.
     */
    @NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventBinding)DataBindingUtil.inflate(inflater, com.dravavex.android.R.layout.item_event, null, false, bindingComponent);
    }
    public static ItemEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from item_event instead of creating a new one.
     */
    public static ItemEventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.item_event);
    }
}
