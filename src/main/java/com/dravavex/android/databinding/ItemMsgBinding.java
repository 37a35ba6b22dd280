/*
 * Abstract binding for the item_msg chat row layout. It exposes ten views, holds the bound
 * ChatMsgModel, and supplies static factories for R.layout.item_msg. ItemMsgBindingImpl passes the
 * views into the constructor in a fixed slot order and drives their content and visibility from
 * the model. The inflate and bind overloads without a component use DataBindingUtil's default
 * component. Each result is cast to this type.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.model.ChatMsgModel;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class ItemMsgBinding extends ViewDataBinding {
    /**
     * Shown when the message's isSelf is true and hidden otherwise, per
     * ItemMsgBindingImpl.executeBindings.
     */
    @NonNull
    public final AutoLinearLayout chatMe;
    /**
     * Shown only when isSelf is false and msgFrom equals 0; hidden in every other case.
     */
    @NonNull
    public final AutoLinearLayout chatOther;
    /**
     * meMsgContainer, myName and otherMsgContainer receive no bound values; they are reachable
     * only through these fields.
     */
    @NonNull
    public final AutoRelativeLayout meMsgContainer;
    /**
     * Receives the same headPicUrl as the row's other avatar view, so both avatars always show one
     * URL.
     */
    @NonNull
    public final CommonBaseImageView myHeadPic;
    @NonNull
    public final TextView myName;
    /**
     * myTime and otherTime both receive the model's dateDesc.
     */
    @NonNull
    public final TextView myTime;
    @NonNull
    public final AutoRelativeLayout otherMsgContainer;
    @NonNull
    public final TextView otherName;
    @NonNull
    public final TextView otherTime;
    /**
     * Visible only while isSendFail is true.
     */
    @NonNull
    public final ImageView signSendFail;
    /**
     * Set by ItemMsgBindingImpl.setMsg; getMsg returns it as stored.
     */
    @Bindable
    protected ChatMsgModel mMsg;

    /**
     * Parameter order must match the casts in ItemMsgBindingImpl's constructor; swapping two views
     * of the same type would compile but bind the wrong view.
     */
    protected ItemMsgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AutoLinearLayout chatMe
        , AutoLinearLayout chatOther
        , AutoRelativeLayout meMsgContainer
        , CommonBaseImageView myHeadPic
        , TextView myName
        , TextView myTime
        , AutoRelativeLayout otherMsgContainer
        , TextView otherName
        , TextView otherTime
        , ImageView signSendFail
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatMe = chatMe;
        this.chatOther = chatOther;
        this.meMsgContainer = meMsgContainer;
        this.myHeadPic = myHeadPic;
        this.myName = myName;
        this.myTime = myTime;
        this.otherMsgContainer = otherMsgContainer;
        this.otherName = otherName;
        this.otherTime = otherTime;
        this.signSendFail = signSendFail;
    }

    /**
     * ItemMsgBindingImpl stores the message, sets dirty bit 0x1, notifies id 1 and requests a
     * rebind.
     */
    public abstract void setMsg(@Nullable ChatMsgModel msg);

    @Nullable
    public ChatMsgModel getMsg() {
        return mMsg;
    }

    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMsgBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, so the caller must place the returned root view.
        return (ItemMsgBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_msg, null, false, bindingComponent);
    }
    public static ItemMsgBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an item_msg layout for the cast to this type to hold.
        return (ItemMsgBinding)bind(bindingComponent, view, R.layout.item_msg);
    }
}
