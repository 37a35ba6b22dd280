/*
 * Fills the item_friend_new views from a TIMFriendFutureItem. setUser or setVariable stores the
 * item and sets bit 0x1 in mDirtyFlags, invalidateAll sets 0x2, and each of them requests a
 * rebind. executeBindings later takes and clears the flags under the object lock, reads the item's
 * profile, add wording and type, and pushes an image URL, a nickname, the wording and two
 * visibilities to the views. The constructor fixes every view reference and ends by forcing a
 * first full bind.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.R;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFutureFriendType;

public class ItemFriendNewBindingImpl extends ItemFriendNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag: refuse goes to slot 6 and accept
        // to slot 7 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refuse, 6);
        sViewsWithIds.put(R.id.accept, 7);
    }
    /**
     * Bit set of pending changes, guarded by synchronized(this); 0x1 means the user changed and
     * 0x2 means a full refresh was requested.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView nicknameView;
    @NonNull
    private final android.widget.TextView wordingView;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout buttonLayout;
    @NonNull
    private final android.widget.TextView statusView;

    public ItemFriendNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 8 views, with the root layout at slot
        // 0; the private constructor then picks each view out by its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemFriendNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Each bound view's tag is reset to null once the view has been taken from the array.
        this.face.setTag(null);
        this.rootLayout = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameView = (android.widget.TextView) bindings[2];
        this.nicknameView.setTag(null);
        this.wordingView = (android.widget.TextView) bindings[3];
        this.wordingView.setTag(null);
        this.buttonLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[4];
        this.buttonLayout.setTag(null);
        this.statusView = (android.widget.TextView) bindings[5];
        this.statusView.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first executeBindings runs even if setUser is never
        // called, and the views are filled from a null user.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced; 0x2 on its own still
                // passes the 0x3 mask in executeBindings.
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
        // Only id 8 is accepted, the same id that setUser passes to notifyPropertyChanged; any
        // other id returns false and leaves the binding as it was. The cast throws
        // ClassCastException for an object of another type.
        if (8 == variableId) {
            setUser((TIMFriendFutureItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable TIMFriendFutureItem User) {
        this.mUser = User;
        synchronized(this) {
            // ORed in, so a pending full refresh (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings rather than running the bind at this point.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (localFieldCount is 0), so changes inside the item
        // reach the views only through another setUser call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setUser arriving during the
            // bind sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userProfileNickName = null;
        java.lang.String stringValueAddWording = null;
        com.tencent.TIMFutureFriendType userType = null;
        com.tencent.TIMUserProfile userProfile = null;
        java.lang.String userProfileFaceUrl = null;
        boolean userTypeTIMFUTUREFRIENDPENDENCYINTYPE8 = false;
        com.tencent.TIMFriendFutureItem user = mUser;
        boolean userTypeTIMFUTUREFRIENDDECIDETYPE0 = false;

        if ((dirtyFlags & 0x3L) != 0) {
        // A null user leaves every read value null. The image then gets a null URL, both texts get
        // null, and both type checks are false, which hides both the button row and the status
        // text.
        if (user != null) {
            // read user.profile
            userProfile = user.getProfile();
            // read user.addWording
            stringValueAddWording = user.getAddWording();
            // read user.getType()
            userType = user.getType();
        }
        if (userProfile != null) {
            // read user.profile.nickName
            userProfileNickName = userProfile.getNickName();
            // read user.profile.faceUrl
            userProfileFaceUrl = userProfile.getFaceUrl();
        }
        // read user.getType() == (TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE)
        userTypeTIMFUTUREFRIENDDECIDETYPE0 = (userType) == (TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE);
        // read user.getType() == (TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE)
        userTypeTIMFUTUREFRIENDPENDENCYINTYPE8 = (userType) == (TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE);
        if((dirtyFlags & 0x3L) != 0) {
            if(userTypeTIMFUTUREFRIENDDECIDETYPE0) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(userTypeTIMFUTUREFRIENDPENDENCYINTYPE8) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.face, userProfileFaceUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, userProfileNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wordingView, stringValueAddWording);
            // Example: a DECIDE_TYPE item shows statusView and hides buttonLayout; a
            // PENDENCY_IN_TYPE item shows the button row and hides the status; any other type
            // hides both.
            this.buttonLayout.setVisibility(userTypeTIMFUTUREFRIENDPENDENCYINTYPE8 ? android.view.View.VISIBLE : android.view.View.GONE);
            this.statusView.setVisibility(userTypeTIMFUTUREFRIENDDECIDETYPE0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
