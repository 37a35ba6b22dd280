/*
 * Writes an EventTypeModel into the item_event_type row: the model's src goes to the image view at
 * slot 1 and its name to the text view at slot 2. setModel stores the model and marks bit 0x1, and
 * invalidateAll marks 0x2; both request a rebind. executeBindings then takes and clears the flags
 * under a lock and, when either bit is set, reads the model once and updates both views. A null
 * model binds src 0 and a null name.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

public class ItemEventTypeBindingImpl extends ItemEventTypeBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: no id-only views need fixed slots, so mapBindings fills a three-slot array with the
     * bound views only.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AutoLinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    
    public ItemEventTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    private ItemEventTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first bind is scheduled at construction, so a row shows defaults even before
        // setModel is called.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls in the 0x3 mask of executeBindings, forcing both views to be
                // rewritten.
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
        // Variable id 5 is the model and other ids return false; a value of the wrong type makes
        // the cast throw ClassCastException.
        if (5 == variableId) {
            setModel((com.dravavex.android.model.EventTypeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setModel(@Nullable com.dravavex.android.model.EventTypeModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false because no observable fields are registered, so model changes show
            // only after setModel is called again.
            return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setModel arriving during binding raises new bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.EventTypeModel model = mModel;
        java.lang.String modelName = null;
        int modelSrc = 0;
        
        if ((dirtyFlags & 0x3L) != 0) {
            
            
            if(model != null) {
                // read model.name
                modelName = model.getName();
                // read model.src
                modelSrc = model.getSrc();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            
            com.zero.commonlibrary.util.DataBindingUtils.setSrc(this.mboundView1, modelSrc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
            flag 0 (0x1L): model
            flag 1 (0x2L): null
    flag mapping end*/
}
