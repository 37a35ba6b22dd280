/*
 * Fills the item_country_code row from a CountryCodeModel and an isZh flag. The setters set bit
 * 0x1 (model) or 0x2 (isZh) in mDirtyFlags and request a rebind, and invalidateAll sets 0x4.
 * executeBindings then refreshes only the views whose inputs changed: the area text depends on the
 * model alone, while the name text depends on both values. Of the two name getters it reads just
 * one, picked by isZh through the branch bits 0x8 and 0x10.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.model.CountryCodeModel;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemCountryCodeBindingImpl extends ItemCountryCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no views found only by id; all three views are tagged.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final AutoRelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ItemCountryCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root, 1 countryName, and 2 the area code text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCountryCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.countryName.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 and the 0x7 tests in executeBindings, so every
                // view is rewritten.
                mDirtyFlags = 0x4L;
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
        // Id 5 goes to setModel and id 4 to setIsZh; any other id returns false.
        if (5 == variableId) {
            setModel((com.dravavex.android.model.CountryCodeModel) variable);
        }
        else if (4 == variableId) {
            setIsZh((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CountryCodeModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsZh(@Nullable Boolean IsZh) {
        this.mIsZh = IsZh;
        synchronized(this) {
            // Bit 0x2 is outside the 0x5 mask, so changing only isZh leaves the area text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // Takes and clears the flags together under the lock, so changes made during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.CountryCodeModel model = mModel;
        java.lang.Boolean isZh = mIsZh;
        java.lang.String modelEnglishName = null;
        java.lang.String mboundView2StringRAndroidStringMobileAreaAndroidStringValueOfModelAreaNo = null;
        java.lang.String modelAreaNo = null;
        java.lang.String modelChineseName = null;
        boolean safeUnboxIsZh = false;
        java.lang.String isZhModelChineseNameModelEnglishName = null;

        if ((dirtyFlags & 0x5L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    // R.string.mobile_area is formatted through the text view's resources with
                    // areaNo as its argument; a null model passes a null areaNo to that format.
                    if (model != null) {
                        // read model.areaNo
                        modelAreaNo = model.getAreaNo();
                    }


                    // read @string/mobile_area
                    mboundView2StringRAndroidStringMobileAreaAndroidStringValueOfModelAreaNo = mboundView2.getResources().getString(R.string.mobile_area, modelAreaNo);
            }
        }
        // Runs for a model change, an isZh change or a full refresh. safeUnbox turns a null isZh
        // into false, and the result adds 0x10 for Chinese or 0x8 for English.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read safeUnbox(isZh)
                    safeUnboxIsZh = ViewDataBinding.safeUnbox(isZh);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (safeUnboxIsZh) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // Only the getter for the chosen language is called. For example, setModel gives 0x1, and
        // isZh TRUE then adds 0x10 for 0x11, so getChineseName runs and modelEnglishName stays
        // null.
        if ((dirtyFlags & 0x18L) != 0) {

            if ((dirtyFlags & 0x10L) != 0) {
                    if (model != null) {
                        // read model.chineseName
                        modelChineseName = model.getChineseName();
                    }
            }
            if ((dirtyFlags & 0x8L) != 0) {
                    if (model != null) {
                        // read model.englishName
                        modelEnglishName = model.getEnglishName();
                    }
            }
        }
        // The ternary tests the same boolean that chose the branch bit, so it always returns the
        // name that was actually read.
        if ((dirtyFlags & 0x7L) != 0) {

                // read isZh ? model.chineseName : model.englishName
                isZhModelChineseNameModelEnglishName = ((safeUnboxIsZh) ? (modelChineseName) : (modelEnglishName));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countryName, isZhModelChineseNameModelEnglishName);
        }
        // The area text is rewritten only for a model change or a full refresh, never for an isZh
        // change alone.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2StringRAndroidStringMobileAreaAndroidStringValueOfModelAreaNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): isZh
        flag 2 (0x4L): null
        flag 3 (0x8L): isZh ? model.chineseName : model.englishName
        flag 4 (0x10L): isZh ? model.chineseName : model.englishName
    flag mapping end*/
}
