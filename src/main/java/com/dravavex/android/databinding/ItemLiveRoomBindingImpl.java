/*
 * Fills the item_live_room views from a LiveRoomModel. setModel or setVariable stores the model
 * and sets bit 0x1 in mDirtyFlags, invalidateAll sets 0x2, and each of them asks for a rebind.
 * executeBindings then takes and clears the flags under the lock, reads the model's picture URL,
 * nickname, friend flag and live status, and applies them to four views.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.model.LiveRoomModel;

public class ItemLiveRoomBindingImpl extends ItemLiveRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every bound view is reached through its binding tag rather than by id.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView nicknameView;

    public ItemLiveRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: root layout 0, headPic 1, nicknameView 2, checkLiveplay 3 and
        // addFriend 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLiveRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            );
        this.addFriend.setTag(null);
        this.checkLiveplay.setTag(null);
        this.headPic.setTag(null);
        this.rootLayout = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameView = (android.widget.TextView) bindings[2];
        this.nicknameView.setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending, so the first bind runs even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Only id 5 is accepted, matching the id that setModel passes to notifyPropertyChanged;
        // other ids return false.
        if (5 == variableId) {
            setModel((LiveRoomModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable LiveRoomModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the model show only after setModel is called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a setModel that arrives mid-bind mark new
            // work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.LiveRoomModel model = mModel;
        String modelHeadPicUrl = null;
        String modelNickname = null;
        boolean modelFriend = false;
        int modelLiveRoomStatus = 0;
        boolean modelLiveRoomStatusLIVEROOMSTATUSLIVE1 = false;
        boolean modelFriendBooleanFalse = false;
        int modelFriendBooleanFalseViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
        // With a null model the friend flag stays false and the status stays 0. addFriend is then
        // visible, checkLiveplay is hidden, and the picture and nickname receive null.
        if (model != null) {
            // read model.headPicUrl
            modelHeadPicUrl = model.getHeadPicUrl();
            // read model.nickname
            modelNickname = model.getNickname();
            // read model.isFriend()
            modelFriend = model.isFriend();
            // read model.getLiveRoomStatus()
            modelLiveRoomStatus = model.getLiveRoomStatus();
        }
        // read model.liveRoomStatus == 1
        modelLiveRoomStatusLIVEROOMSTATUSLIVE1 = (modelLiveRoomStatus) == 1;
        // read !model.isFriend()
        modelFriendBooleanFalse = !modelFriend;
        if((dirtyFlags & 0x3L) != 0) {
            if(modelFriendBooleanFalse) {
                    dirtyFlags |= 0x4L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(modelLiveRoomStatusLIVEROOMSTATUSLIVE1) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // read model.isFriend() ? View.GONE : View.VISIBLE
        modelFriendBooleanFalseViewGONEViewVISIBLE = modelFriend ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.addFriend.setVisibility(modelFriendBooleanFalseViewGONEViewVISIBLE);
            this.checkLiveplay.setVisibility(modelLiveRoomStatusLIVEROOMSTATUSLIVE1 ? android.view.View.VISIBLE : android.view.View.GONE);
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.headPic, modelHeadPicUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, modelNickname);
        }
    }
}
