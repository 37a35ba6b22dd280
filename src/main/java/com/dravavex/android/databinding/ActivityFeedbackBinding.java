/*
 * Declares the typed view holder for the feedback layout. It has four public view references, two
 * bindable values (a user and a mobile area string), and static factories that inflate the layout
 * or bind an existing view of it. The factories return the concrete binding that DataBindingUtil
 * creates for this layout. That subclass implements the two setters. They write the protected
 * fields that the getters here read back, and they schedule the views to be refreshed.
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
import android.widget.Button;
import android.widget.EditText;

import com.dravavex.android.model.UserModel;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the views the subclass finds in the inflated layout; the
     * fields are final, so a binding instance never swaps its views.
     */
    @NonNull
    public final EditText feedbackContent;
    @NonNull
    public final EditText feedbackMail;
    @NonNull
    public final EditText feedbackMobile;
    @NonNull
    public final Button feedbackSubmit;
    /**
     * Written by the subclass setters and returned unchanged by the getters below, so they hold
     * the last value given, which need not match what has since been typed into the views.
     */
    @Bindable
    protected UserModel mUser;
    @Bindable
    protected String mMobileArea;

    protected ActivityFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditText feedbackContent
        , EditText feedbackMail
        , EditText feedbackMobile
        , Button feedbackSubmit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackContent = feedbackContent;
        this.feedbackMail = feedbackMail;
        this.feedbackMobile = feedbackMobile;
        this.feedbackSubmit = feedbackSubmit;
    }
    public abstract void setUser(@Nullable UserModel user);
    @Nullable
    public UserModel getUser() {
        return mUser;
    }
    public abstract void setMobileArea(@Nullable String MobileArea);
    @Nullable
    public String getMobileArea() {
        return mMobileArea;
    }
    /**
     * Same as the four-argument form, using DataBindingUtil's default binding component.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the layout id resolves to this binding type; with attachToRoot false, a
        // non-null root only supplies layout parameters, and with true the inflated tree is added
        // to it.
        return (ActivityFeedbackBinding)DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, com.dravavex.android.R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the tree is inflated detached and the caller must add getRoot()
        // to a container itself.
        return (ActivityFeedbackBinding)DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, com.dravavex.android.R.layout.activity_feedback, null, false, bindingComponent);
    }
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one; the
        // inherited static bind matches the view against the layout id.
        return (ActivityFeedbackBinding)bind(bindingComponent, view, com.dravavex.android.R.layout.activity_feedback);
    }
}
