/*
 * Binds a SimpleConversationModel to a conversation row. A text view acts as a check mark whose
 * visibility follows multi-select mode and whose background follows the selected state; an image
 * view loads the face URL and another text view shows the name. setModel and invalidateAll set
 * bits in mDirtyFlags under the lock and request a rebind, and executeBindings takes and clears
 * them, reads the model once and updates all four views. The constructor captures the five mapped
 * views and calls invalidateAll so the first bind runs.
 */
package com.dravavex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.SimpleConversationModel;

public class ItemSimpleConversationBindingImpl extends ItemSimpleConversationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The main view has an id but no bound expression, so it is registered here by id and
        // lands in slot 4 of the mapped array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main, 4);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.zero.commonlibrary.view.CommonBaseImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemSimpleConversationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 3 are the views bound below and 4 is main, passed up to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSimpleConversationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, consistent with onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (com.zhy.autolayout.AutoLinearLayout) bindings[4]
            );
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.zero.commonlibrary.view.CommonBaseImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // invalidateAll comes last because the rebind it requests reads all the view fields
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, which executeBindings treats like a model
                // change because both bits fall in mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a bind clears the flags, since the field starts as all
            // ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 5 is accepted; other ids return false and leave the binding unchanged.
        boolean variableSet = true;
        // 5: model
        if (5 == variableId) {
            setModel((SimpleConversationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SimpleConversationModel Model) {
        // mModel is set before the dirty bit, so the bind that follows sees the new value;
        // notifyPropertyChanged(5) tells listeners of this binding.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a setModel during binding leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetName = null;
        android.graphics.drawable.Drawable modelIsSelectedBackground = null;
        com.dravavex.android.model.SimpleConversationModel model = mModel;
        int modelIsMultiSelectModeViewVISIBLEViewGONE = 0;
        java.lang.String modelGetFaceUrl = null;
        boolean modelIsSelected = false;
        boolean modelIsMultiSelectMode = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both booleans false and both strings null: the check view is
                // GONE with the check_normal background, and null is passed to setImageUri and
                // setText.
                if (model != null) {
                    // read model.isMultiSelectMode()
                    modelIsMultiSelectMode = model.isMultiSelectMode();
                    // read model.getName()
                    modelGetName = model.getName();
                    // read model.getFaceUrl()
                    modelGetFaceUrl = model.getFaceUrl();
                    // read model.isSelected()
                    modelIsSelected = model.isSelected();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsMultiSelectMode) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read model.isMultiSelectMode() ? View.VISIBLE : View.GONE
                modelIsMultiSelectModeViewVISIBLEViewGONE = ((modelIsMultiSelectMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read model.selected ? @drawable/checked_green : @drawable/check_normal
            modelIsSelectedBackground = ((modelIsSelected) ? (getDrawableFromResource(mboundView1, R.drawable.checked_green)) : (getDrawableFromResource(mboundView1, R.drawable.check_normal)));
        }
        // Example: multi-select on and selected gives a VISIBLE check view with checked_green;
        // multi-select off hides it with GONE, though its background is still updated. Drawables
        // are loaded from mboundView1's resources on every pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(modelIsMultiSelectModeViewVISIBLEViewGONE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, modelIsSelectedBackground);
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.mboundView2, modelGetFaceUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
