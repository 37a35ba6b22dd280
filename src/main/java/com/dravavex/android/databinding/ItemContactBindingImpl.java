/*
 * Copies a ContactModel onto the item_contact row each time the binding is refreshed. setModel or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock, reads six model properties once, turns the booleans into
 * visibility values and a drawable, and writes them to five views. Bit 0x1 means a new model and
 * 0x2 a full refresh; both lead to the same complete update.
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
import com.dravavex.android.model.ContactModel;
import com.zero.commonlibrary.util.DataBindingUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemContactBindingImpl extends ItemContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // main has an id but no binding tag, so it is registered here to get slot 5 in the
        // bindings array; slots 0 to 4 are the tagged views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main, 5);
    }
    // views
    @NonNull
    private final AutoRelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final CommonBaseImageView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ItemContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root, 1 headAlpha, 2 the view whose background shows selection, 3 the
        // image view given faceUrl, 4 the nickname text, and 5 main.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[5]
            );
        // The tags were only needed to locate these views in mapBindings, so they are cleared once
        // the views are captured.
        this.headAlpha.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.zero.commonlibrary.view.CommonBaseImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces the first pass to fill every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because bit 0x2 alone already passes the 0x3 test in
                // executeBindings.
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
        // Only id 5 maps to setModel; other ids report false and leave the binding unchanged.
        if (5 == variableId) {
            setModel((com.dravavex.android.model.ContactModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ContactModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Locked so the flag cannot be lost between executeBindings reading mDirtyFlags and
            // clearing it.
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
            // Read and clear happen in one locked step, so a setModel call during the view updates
            // sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.ContactModel model = mModel;
        char modelFirstAlpha = 0;
        boolean modelShowPinYin = false;
        java.lang.String modelNickName = null;
        java.lang.String androidValueModelFirstAlphaJavaLangStringValueOf = null;
        boolean modelIsMultiSelectMode = false;
        int androidVisibilityModelShowPinYinViewGONEViewVISIBLE = 0;
        int androidVisibilityModelIsMultiSelectModeViewGONEViewVISIBLE = 0;
        java.lang.String modelFaceUrl = null;
        android.graphics.drawable.Drawable androidDrawableModelIsSelectedBoundViewGetContextGetDrawableR_drawable_checked_greenBoundViewGetCon = null;
        boolean modelIsSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // All six properties are read together. A null model leaves the defaults: false
                // flags, null strings and char 0, which hides the header and the selection view
                // and picks check_normal.
                if (model != null) {
                    // read model.showPinYin
                    modelShowPinYin = model.isShowPinYin();
                    // read model.nickName
                    modelNickName = model.getNickName();
                    // read model.firstAlpha
                    modelFirstAlpha = model.getFirstAlpha();
                    // read model.isMultiSelectMode
                    modelIsMultiSelectMode = model.isMultiSelectMode();
                    // read model.faceUrl
                    modelFaceUrl = model.getFaceUrl();
                    // read model.isSelected
                    modelIsSelected = model.isSelected();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelShowPinYin) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIsMultiSelectMode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIsSelected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read model.showPinYin ? View.VISIBLE : View.GONE
                androidVisibilityModelShowPinYinViewGONEViewVISIBLE = ((modelShowPinYin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ((char)model.firstAlpha)
                androidValueModelFirstAlphaJavaLangStringValueOf = java.lang.String.valueOf((char)(modelFirstAlpha));
                // read model.isMultiSelectMode ? View.VISIBLE : View.GONE
                androidVisibilityModelIsMultiSelectModeViewGONEViewVISIBLE = ((modelIsMultiSelectMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.isSelected ? @drawable/checked_green : @drawable/check_normal
                androidDrawableModelIsSelectedBoundViewGetContextGetDrawableR_drawable_checked_greenBoundViewGetCon = modelIsSelected ?
                    getDrawableFromResource(mboundView2, R.drawable.checked_green) :
                    getDrawableFromResource(mboundView2, R.drawable.check_normal);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The header text is String.valueOf of the char, so a firstAlpha of 'B' shows B. The
            // header is VISIBLE only when showPinYin is true; otherwise it is GONE and takes no
            // space.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headAlpha, androidValueModelFirstAlphaJavaLangStringValueOf);
            this.headAlpha.setVisibility(androidVisibilityModelShowPinYinViewGONEViewVISIBLE);
            // The selection view shows only in multi-select mode. Its background is checked_green
            // when isSelected is true and check_normal otherwise, loaded through mboundView2's
            // context.
            this.mboundView2.setVisibility(androidVisibilityModelIsMultiSelectModeViewGONEViewVISIBLE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidDrawableModelIsSelectedBoundViewGetContextGetDrawableR_drawable_checked_greenBoundViewGetCon);
            // The face URL, which may be null, is handed to DataBindingUtils.setImageUri for the
            // image view.
            DataBindingUtils.setImageUri(this.mboundView3, modelFaceUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
