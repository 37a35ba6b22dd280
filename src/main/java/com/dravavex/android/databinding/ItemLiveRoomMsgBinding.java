/*
 * Declares the typed handle for the item_live_room_msg layout, which exposes no public views and
 * only a bindable ChatMsgModel in mMsg. The static inflate overloads build the layout through
 * DataBindingUtil and fill in the default component when none is given. The bind overloads wrap an
 * already inflated view. setMsg is abstract so the subclass records the message and schedules a
 * rebind, while getMsg only returns the stored value.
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
import com.dravavex.android.model.ChatMsgModel;

public abstract class ItemLiveRoomMsgBinding extends ViewDataBinding {
    /**
     * Null until setMsg is called on the concrete binding.
     */
    @Bindable
    protected ChatMsgModel mMsg;

    /**
     * Takes no view parameters, because the subclass keeps its own private view references.
     */
    protected ItemLiveRoomMsgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMsg(@Nullable ChatMsgModel msg);

    @Nullable
    public ChatMsgModel getMsg() {
        return mMsg;
    }

    @NonNull
    public static ItemLiveRoomMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and then delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLiveRoomMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLiveRoomMsgBinding>inflate(inflater, R.layout.item_live_room_msg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLiveRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with a null parent and attachToRoot false.
     */
    @NonNull
    public static ItemLiveRoomMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLiveRoomMsgBinding>inflate(inflater, R.layout.item_live_room_msg, null, false, bindingComponent);
    }

    public static ItemLiveRoomMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLiveRoomMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from item_live_room_msg.
        return (ItemLiveRoomMsgBinding)bind(bindingComponent, view, R.layout.item_live_room_msg);
    }
}
