/*
 * Declares the typed view holder for the event info dialog layout. It has public references to the
 * ignore and join views and the map image, one bindable event model, and static factories that
 * inflate the layout or bind an existing view of it. The concrete binding implements setEvent and
 * fills the dialog's views from that model. getEvent returns the field the setter writes.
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

public abstract class DialogEventInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView ignore;
    @NonNull
    public final TextView joinEvent;
    /**
     * The subclass passes it the event's picture key on every pass, so an image set on it directly
     * is replaced at the next refresh.
     */
    @NonNull
    public final CommonBaseImageView map;
    /**
     * Last event given to setEvent, returned unchanged by getEvent.
     */
    @Bindable
    protected EventDetailModel mEvent;

    protected DialogEventInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView ignore
        , TextView joinEvent
        , CommonBaseImageView map
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ignore = ignore;
        this.joinEvent = joinEvent;
        this.map = map;
    }
    public abstract void setEvent(@Nullable EventDetailModel Event);
    @Nullable
    public EventDetailModel getEvent() {
        return mEvent;
    }
    @NonNull
    public static DialogEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogEventInfoBinding)DataBindingUtil.<DialogEventInfoBinding>inflate(inflater, com.dravavex.android.R.layout.dialog_event_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent; the caller attaches getRoot() itself, for example as a dialog's
        // content view.
        return (DialogEventInfoBinding)DataBindingUtil.<DialogEventInfoBinding>inflate(inflater, com.dravavex.android.R.layout.dialog_event_info, null, false, bindingComponent);
    }
    public static DialogEventInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEventInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from the dialog layout instead of inflating a new one.
        return (DialogEventInfoBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.dialog_event_info);
    }
}
