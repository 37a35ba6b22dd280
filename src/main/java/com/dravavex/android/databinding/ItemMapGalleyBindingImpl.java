/*
 * Binds one BaseMarkerClusterItem to a gallery item layout: its title goes into a TextView and its
 * picture URL into the inherited head image view. Setting the model or invalidating marks a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * instance lock, then pushes the values to the views. The constructor maps the views and clears
 * their tags before calling invalidateAll, so one full bind is queued even when no model is ever
 * set.
 */
package com.dravavex.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravavex.android.model.base.BaseMarkerClusterItem;

public class ItemMapGalleyBindingImpl extends ItemMapGalleyBinding {

    /**
     * Both stay null: the layout has no included layouts and no views that carry only an id, so
     * mapBindings fills only the slots that have binding expressions.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemMapGalleyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the view tree: slot 0 is the root
        // ConstraintLayout, slot 1 the image view passed up as head, and slot 2 the title
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMapGalleyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            );
        // Clears the tags that marked these views for mapping; the root instead gets this
        // binding's tag from setRootTag.
        this.head.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views are set (to nulls if no model is present) even
        // before setModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone is enough, because executeBindings tests
                // 0x1 and 0x2 together (mask 0x3).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted. A value of another type under that id fails the cast with
        // ClassCastException, and any other id returns false to report that nothing was set.
        if (5 == variableId) {
            setModel((BaseMarkerClusterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BaseMarkerClusterItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of id 5 right away, but the views change only later, when executeBindings
        // runs after requestRebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and this never marks
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setModel that lands during a bind sets a
        // fresh bit and causes another pass rather than being lost. For example, flags 0x3 are
        // read, reset to 0, and a later setModel makes them 0x1.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelPicUrl = null;
        com.dravavex.android.model.base.BaseMarkerClusterItem model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both locals stay null, so null is passed to both view setters.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.picUrl
                    modelPicUrl = model.getPicUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.head, modelPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
