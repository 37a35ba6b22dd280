/*
 * Writes an AlphaModel into the item_alpha views. setModel or setVariable records a change in
 * mDirtyFlags and asks for a rebind. executeBindings later reads and clears those flags under the
 * object lock, then copies the model's character and checked state onto the checkbox. Bit 0x1
 * means the model changed and bit 0x2 means a full refresh; either one triggers the same complete
 * update.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.model.AlphaModel;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemAlphaBindingImpl extends ItemAlphaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final AutoRelativeLayout mboundView0;

    public ItemAlphaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the view tree: slot 0 is the root layout and
        // slot 1 is the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAlphaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        // The tags were only needed to locate the views in mapBindings, so they are cleared here.
        this.alpha.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if no model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigned rather than ORed, because bit 0x2 alone already passes the 0x3 test in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is recognised and routed to setModel; any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            setModel((com.dravavex.android.model.AlphaModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AlphaModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock so it cannot be lost between executeBindings reading mDirtyFlags
            // and clearing it.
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
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a change made while the views are
            // being updated leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.AlphaModel model = mModel;
        int modelAlpha = 0;
        boolean modelIsChecked = false;
        java.lang.String modelAlphaAndroidStringCharToString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay: alpha 0 becomes a one-character string
                // holding U+0000, and the box is unchecked. Otherwise the int is cast to char, so
                // 65 gives the text A.
                if (model != null) {
                    // read model.alpha
                    modelAlpha = model.getAlpha();
                    // read model.checked
                    modelIsChecked = model.isChecked();
                }


                // read ((char)model.alpha)
                modelAlphaAndroidStringCharToString = "" + ((char)modelAlpha);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both setters run on every pass that saw bit 0x1 or 0x2, whether or not the values
            // differ from what is shown.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.alpha, modelAlphaAndroidStringCharToString);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alpha, modelIsChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
