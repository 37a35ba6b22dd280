/*
 * Binds a PoiModel to a list item. Two text views show the model's address and title, while the
 * root layout's background colour and an image's visibility follow its selected state. setAddress
 * and invalidateAll only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the model once, and pushes every
 * derived value to the views. The constructor ends with invalidateAll, so the first pass always
 * runs.
 */
package com.dravavex.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.PoiModel;

public class ItemPoiBindingImpl extends ItemPoiBinding  {

    /**
     * Both are null because the layout has no included layouts and no views registered by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * mapBindings fills a four-slot array from the inflated hierarchy; slot 0 is the root layout
     * and slot 3 the image, as the private constructor casts them.
     */
    public ItemPoiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPoiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which matches onFieldChange always
        // returning false; slots 2 and 1 are the two text views later used as addr and poi.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Each captured view has its tag cleared before binding starts.
        this.addr.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.poi.setTag(null);
        setRootTag(root);
        // Runs only after every view field is assigned, because the rebind it requests reads them
        // all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits; bit 0x2 alone is enough,
                // since executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true right after construction, when the field still holds its all-ones start
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3 is handled; for any other id nothing changes and false is returned, and a
        // non-PoiModel passed for id 3 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 3: address
        if (3 == variableId) {
            setAddress((PoiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable PoiModel Address) {
        // The field is written before the dirty bit, so a bind that sees the bit reads the new
        // model; notifyPropertyChanged(3) informs listeners registered on this binding.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setAddress arriving mid-bind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressGetAddress = null;
        java.lang.String addressGetTitle = null;
        com.dravavex.android.model.PoiModel address = mAddress;
        int addressIsSelectedBackgroundColor = 0;
        int addressIsSelectedViewVISIBLEViewGONE = 0;
        boolean addressIsSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stand: both texts are set to null and isSelected
                // counts as false, so the background becomes white and the image is GONE.
                if (address != null) {
                    // read address.isSelected()
                    addressIsSelected = address.isSelected();
                    // read address.getAddress()
                    addressGetAddress = address.getAddress();
                    // read address.getTitle()
                    addressGetTitle = address.getTitle();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(addressIsSelected) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read address.selected ? @color/bg_color : @color/white
                addressIsSelectedBackgroundColor = ((addressIsSelected) ? (getColorFromResource(this.mboundView0, R.color.bg_color)) : (getColorFromResource(this.mboundView0, R.color.white)));
            // read address.selected ? View.VISIBLE : View.GONE
            addressIsSelectedViewVISIBLEViewGONE = ((addressIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addr, addressGetAddress);
            // Example: a selected model gives the bg_color colour, resolved through the root
            // view's resources and wrapped as a drawable, and the image at mboundView3 turns
            // VISIBLE.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(addressIsSelectedBackgroundColor));
            this.mboundView3.setVisibility(addressIsSelectedViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.poi, addressGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): null
    flag mapping end*/
}
