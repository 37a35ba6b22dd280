/*
 * Binds an EventDetailModel to one event row: the location picture, place and place detail, an
 * icon chosen by event type, a join label styled by whether the user joined, and two volunteer
 * lines. setEvent stores the model and sets dirty bit 0x1, and invalidateAll sets 0x2; both
 * request a rebind. executeBindings later takes and clears the flags under a lock, derives every
 * value from the model and resources, and writes all views in one batch. Extra bits set on the
 * local copy of the flags route the type and volunteer-count branches within that single pass.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.model.EventDetailModel;
import com.zero.commonlibrary.util.DataBindingUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemEventBindingImpl extends ItemEventBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expression, with the slots mapBindings must give them:
     * poi_join at 8 and invite_friend at 9, which the constructor passes to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.poi_join, 8);
        sViewsWithIds.put(R.id.invite_friend, 9);
    }
    // views
    @NonNull
    private final AutoRelativeLayout mboundView0;
    /**
     * Views known only to this class: slot 2 shows the type icon, 3 the place, 5 the place detail,
     * 6 the volunteer counts and 7 the joiners line.
     */
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    
    /**
     * mapBindings fills a ten-slot array (0 to 9) from the root's hierarchy; the private
     * constructor then casts each slot to its view type.
     */
    public ItemEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    private ItemEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 9, 4 and 8 go to the superclass in its parameter order. The casts need a
        // CommonBaseImageView at 1, TextViews at 9 and 4, and an AutoLinearLayout at 8, or they
        // throw ClassCastException.
        super(bindingComponent, root, 0
                , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[8]
        );
        this.addressMap.setTag(null);
        this.joinEvent.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // invalidateAll schedules the first bind now, so a new row shows the null-event defaults
        // until setEvent is called.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones start value; 0x2 lies
                // inside the 0x3 mask in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is due; only executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is the event and other ids return false; a value that is not an
        // EventDetailModel makes the cast throw ClassCastException.
        if (7 == variableId) {
            setEvent((com.dravavex.android.model.EventDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setEvent(@Nullable com.dravavex.android.model.EventDetailModel Event) {
        this.mEvent = Event;
        synchronized(this) {
            // Null is accepted and binds the defaults; the views change only when executeBindings
            // runs after requestRebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are registered, so a change made inside the model reaches the
            // views only when setEvent is called again.
            return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setEvent that arrives mid-pass sets
            // fresh bits and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventDetailModel event = mEvent;
        // With a null event the counts and type stay 0 and isJoin stays false. The row then gets
        // the not-joined style, volunteer_global_info with 0, 0, 0, volunteer_join_info with null
        // joiners, and the liveplay icon.
        int eventType = 0;
        boolean eventVolunteerTotalCountInt1 = false;
        boolean eventTypeInt1 = false;
        boolean eventTypeInt2 = false;
        boolean eventTypeInt3 = false;
        java.lang.String eventPosPicKey = null;
        java.lang.String eventPosPlace = null;
        java.lang.String eventPosPlaceDetail = null;
        java.lang.String volunteerGlobalInfo = null;
        java.lang.String volunteerJoinInfo = null;
        int joinEventTextColor = 0;
        Drawable joinEventBackground = null;
        java.lang.String joinEventText = null;
        Drawable eventTypeDrawable = null;
        Drawable mboundView2Drawable = null;
        
        if ((dirtyFlags & 0x3L) != 0) {
            int eventVolunteerTotalCount = 0;
            int eventVolunteerNotifyCount = 0;
            int eventVolunteerMovingCount = 0;
            int eventVolunteerArrivedCount = 0;
            boolean eventIsJoin = false;
            
            if(event != null) {
                // read event.volunteerMovingCount
                eventVolunteerMovingCount = event.getVolunteerMovingCount();
                // read event.posPlace
                eventPosPlace = event.getPosPlace();
                // read event.volunteerTotalCount
                eventVolunteerTotalCount = event.getVolunteerTotalCount();
                // read event.posPicKey
                eventPosPicKey = event.getPosPicKey();
                // read event.type
                eventType = event.getType();
                // read event.posPlaceDetail
                eventPosPlaceDetail = event.getPosPlaceDetail();
                // read event.volunteerNotifyCount
                eventVolunteerNotifyCount = event.getVolunteerNotifyCount();
                // read event.isJoin
                eventIsJoin = event.isJoin();
                // read event.volunteerArrivedCount
                eventVolunteerArrivedCount = event.getVolunteerArrivedCount();
            }
            if (eventIsJoin) {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x2000L;
            }
            else {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
            }
            // read event.volunteerTotalCount == 1
            eventVolunteerTotalCountInt1 = (eventVolunteerTotalCount) == (1);
            // read event.type == 1
            eventTypeInt1 = (eventType) == (1);
            // One flag drives three choices for joinEvent: joined gives gray_cc, event_has_join_bg
            // and has_join; not joined gives white, event_not_join_bg and join.
            if(eventIsJoin) {
                // read @color/gray_cc
                joinEventTextColor = getColorFromResource(joinEvent, R.color.gray_cc);
            }
            else {
                // read @color/white
                joinEventTextColor = getColorFromResource(joinEvent, R.color.white);
            }
            if(eventIsJoin) {
                // read @drawable/event_has_join_bg
                joinEventBackground = getDrawableFromResource(joinEvent, R.drawable.event_has_join_bg);
            }
            else {
                // read @drawable/event_not_join_bg
                joinEventBackground = getDrawableFromResource(joinEvent, R.drawable.event_not_join_bg);
            }
            if(eventIsJoin) {
                // read @string/has_join
                joinEventText = joinEvent.getResources().getString(R.string.has_join);
            }
            else {
                // read @string/join
                joinEventText = joinEvent.getResources().getString(R.string.join);
            }
            // read @string/volunteer_global_info
            volunteerGlobalInfo = mboundView6.getResources().getString(R.string.volunteer_global_info, eventVolunteerNotifyCount, eventVolunteerArrivedCount, eventVolunteerMovingCount);
            // volunteer_global_info above takes its counts in the order notify, arrived, moving.
            // The branches below mark the local flags: a total count of 1 sets 0x8 and any other
            // sets 0x4; type 1 sets 0x8000 and any other sets 0x4000.
            if((dirtyFlags & 0x3L) != 0) {
                if(eventVolunteerTotalCountInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventTypeInt1) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        
        // Runs only when the total count is not 1 (0x4) or the type is not 1 (0x4000).
        if ((dirtyFlags & 0x4004L) != 0) {
            
            if((dirtyFlags & 0x4000L) != 0) {
                // Type 2 sets 0x80; every other type sets 0x40, which sends it to the type-3 check
                // below.
                if(event != null) {
                    // read event.type
                    eventType = event.getType();
                }
                // read event.type == 2
                eventTypeInt2 = (eventType) == (2);
                if(eventTypeInt2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: a total count of 5 formats the joiners string into volunteer_join_info; a
            // count of 1 never gets here and is handled next.
            if((dirtyFlags & 0x4L) != 0) {
                java.lang.String eventJoiners = null;
                if(event != null) {
                    // read event.joiners
                    eventJoiners = event.getJoiners();
                }
                // read @string/volunteer_join_info
                volunteerJoinInfo = mboundView7.getResources().getString(R.string.volunteer_join_info, eventJoiners);
            }
        }
        
        if ((dirtyFlags & 0x3L) != 0) {
            // A total count of exactly 1 gets volunteer_join_null, since the 0x4 branch was
            // skipped for it.
            if(eventVolunteerTotalCountInt1) {
                // read @string/volunteer_join_null
                volunteerJoinInfo = mboundView7.getResources().getString(R.string.volunteer_join_null);
            }
        }
        else {
            volunteerJoinInfo = null;
        }
        
        // Reached for types other than 1 and 2: type 3 picks police, and any other value, such as
        // 0 from a null event, picks liveplay.
        if ((dirtyFlags & 0x40L) != 0) {
            // read event.type == 3
            eventTypeInt3 = (eventType) == (3);
            if(eventTypeInt3) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if(eventTypeInt3) {
                // read @drawable/police
                eventTypeDrawable = getDrawableFromResource(mboundView2, R.drawable.police);
            }
            else {
                // read @drawable/liveplay
                eventTypeDrawable = getDrawableFromResource(mboundView2, R.drawable.liveplay);
            }
        }
        
        if ((dirtyFlags & 0x4000L) != 0) {
            // Type 2 sets shoot, and for the types handled at 0x40 the icon picked there is kept.
            // Type 1 never sets 0x4000, so its icon is cleared here and settled in the next step.
            if(eventTypeInt2) {
                // read @drawable/shoot
                eventTypeDrawable = getDrawableFromResource(mboundView2, R.drawable.shoot);
            }
        }
        else {
            eventTypeDrawable = null;
        }
        
        // Type 1 always shows fire_type. Trace for type 3: 0x4000 is set, and since the type is
        // not 2, 0x40 follows. police is picked there, kept at the 0x4000 step and shown here.
        if ((dirtyFlags & 0x3L) != 0) {
            // read event.type == 1 ? @drawable/fire_type : the drawable picked above
            mboundView2Drawable = ((eventTypeInt1) ? (getDrawableFromResource(mboundView2, R.drawable.fire_type)) : (eventTypeDrawable));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All nine view writes run together and only in a 0x3 pass, so each rebind rewrites
            // every view from the values above.
            DataBindingUtils.setImageUri(this.addressMap, eventPosPicKey);
            TextViewBindingAdapter.setText(this.joinEvent, joinEventText);
            this.joinEvent.setTextColor(joinEventTextColor);
            ViewBindingAdapter.setBackground(this.joinEvent, joinEventBackground);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, mboundView2Drawable);
            TextViewBindingAdapter.setText(this.mboundView3, eventPosPlace);
            TextViewBindingAdapter.setText(this.mboundView5, eventPosPlaceDetail);
            TextViewBindingAdapter.setText(this.mboundView6, volunteerGlobalInfo);
            TextViewBindingAdapter.setText(this.mboundView7, volunteerJoinInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
            flag 0 (0x1L): event
            flag 1 (0x2L): null
    flag mapping end*/
}
