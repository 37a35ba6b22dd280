/*
 * Typed binding for the item_sys_msg layout. It exposes the avatar image and the content, count,
 * time and title text views, holds the SysMsgModel being shown, and offers static factories. The
 * inflate overloads all reach DataBindingUtil.inflate with that layout id, using DataBindingUtil's
 * default component when none is given, and cast the result to this type. bind wraps an already
 * inflated view, and setModel is left to subclasses.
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

import com.dravavex.android.R;
import com.dravavex.android.model.SysMsgModel;

public abstract class ItemSysMsgBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.zero.commonlibrary.view.CommonBaseImageView headPic;
  @NonNull
  public final android.widget.TextView msgContent;
  @NonNull
  public final android.widget.TextView msgCount;
  @NonNull
  public final android.widget.TextView msgTime;
  @NonNull
  public final android.widget.TextView msgTitle;
  // variables
  @Bindable
  protected SysMsgModel mModel;

  /**
   * The five views arrive already cast from the mapped array and are stored once into final
   * fields; localFieldCount is the number of observable fields the base class tracks.
   */
  protected ItemSysMsgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      com.zero.commonlibrary.view.CommonBaseImageView headPic, android.widget.TextView msgContent,
      android.widget.TextView msgCount, android.widget.TextView msgTime,
      android.widget.TextView msgTitle) {
    super(bindingComponent, root, localFieldCount);
    this.headPic = headPic;
    this.msgContent = msgContent;
    this.msgCount = msgCount;
    this.msgTime = msgTime;
    this.msgTitle = msgTitle;
  }
  /**
   * The implementation shown stores the model, raises a dirty bit and requests a rebind rather
   * than touching views directly.
   */
  public abstract void setModel(@Nullable SysMsgModel model);
  @Nullable
  public SysMsgModel getModel() {
    // Returns whatever setModel last stored, null before the first call.
    return mModel;
  }
  @NonNull
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSysMsgBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_sys_msg, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemSysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so XML layout parameters on the root are not applied and the view stays
    // detached.
    return (ItemSysMsgBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_sys_msg, null, false, bindingComponent);
  }
  public static ItemSysMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ItemSysMsgBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an item_sys_msg layout for the cast to this type to hold.
    return (ItemSysMsgBinding)bind(bindingComponent, view, R.layout.item_sys_msg);
  }
}
