/*
 * Declares the typed handle for the item_live_room layout: public references to the addFriend
 * image, the checkLiveplay text and the headPic image, plus a bindable LiveRoomModel in mModel.
 * Callers get an instance through the static inflate overloads, which build the layout with
 * DataBindingUtil, or through bind on a view already inflated from that layout. setModel is
 * abstract so the subclass can record the change and queue a rebind; getModel returns the stored
 * model without touching the views.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.model.LiveRoomModel;
import com.zero.commonlibrary.view.CommonBaseImageView;

public abstract class ItemLiveRoomBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addFriend;

    @NonNull
    public final TextView checkLiveplay;

    @NonNull
    public final CommonBaseImageView headPic;

    /**
     * Holds the last value given to setModel, and stays null until one is set.
     */
    @Bindable
    protected LiveRoomModel mModel;

    /**
     * Takes views that the subclass has already resolved; localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected ItemLiveRoomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView addFriend, TextView checkLiveplay, CommonBaseImageView headPic
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addFriend = addFriend;
        this.checkLiveplay = checkLiveplay;
        this.headPic = headPic;
    }

    public abstract void setModel(@Nullable LiveRoomModel model);

    @Nullable
    public LiveRoomModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so that this overload behaves like the four-argument one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLiveRoomBinding>inflate(inflater, R.layout.item_live_room, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned root is detached and the
        // caller adds it.
        return DataBindingUtil.<ItemLiveRoomBinding>inflate(inflater, R.layout.item_live_room, null, false, bindingComponent);
    }

    public static ItemLiveRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLiveRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from item_live_room.
        return (ItemLiveRoomBinding)bind(bindingComponent, view, R.layout.item_live_room);
    }
}
