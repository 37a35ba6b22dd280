/*
 * Typed binding for the item_simple_conversation layout, exposing its main view and the
 * SimpleConversationModel it displays. Every inflate overload ends in DataBindingUtil.inflate with
 * that layout id, substituting DataBindingUtil's default component when none is passed, and casts
 * the result to this type. bind wraps a view that is already inflated, and subclasses supply
 * setModel.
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
import com.dravavex.android.model.SimpleConversationModel;

public abstract class ItemSimpleConversationBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.zhy.autolayout.AutoLinearLayout main;
  // variables
  @Bindable
  protected SimpleConversationModel mModel;

  /**
   * localFieldCount tells the base class how many observable fields it tracks; main arrives
   * already cast from the mapped views.
   */
  protected ItemSimpleConversationBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, com.zhy.autolayout.AutoLinearLayout main) {
    super(bindingComponent, root, localFieldCount);
    this.main = main;
  }
  public abstract void setModel(@Nullable SimpleConversationModel model);
  @Nullable
  public SimpleConversationModel getModel() {
    // Null until setModel has been called with a model.
    return mModel;
  }
  @NonNull
  public static ItemSimpleConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemSimpleConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSimpleConversationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_simple_conversation, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemSimpleConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemSimpleConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout parameters from XML are not applied and the view is not
    // attached anywhere.
    return (ItemSimpleConversationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_simple_conversation, null, false, bindingComponent);
  }
  public static ItemSimpleConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ItemSimpleConversationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an item_simple_conversation layout for the cast to this type to
    // hold.
    return (ItemSimpleConversationBinding)bind(bindingComponent, view, R.layout.item_simple_conversation);
  }
}
