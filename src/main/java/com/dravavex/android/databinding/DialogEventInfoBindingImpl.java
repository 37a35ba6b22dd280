/*
 * Concrete binding for the event info dialog. It finds nine views and fills six of them from one
 * EventDetailModel on each pass. The map image gets the event's picture key, and one text view
 * gets a label chosen by the event type. Three text views show the total, arrived and moving
 * volunteer counts as decimal strings, and one shows the place detail. setEvent sets bit 0x1 and
 * schedules a pass. executeBindings takes and clears the mask, then refreshes all six views when
 * bit 0x1 or the catch-all 0x2 is set.
 */
package com.dravavex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.model.EventDetailModel;

public class DialogEventInfoBindingImpl extends DialogEventInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ignore and join_event carry no expressions and are found by id into slots 7 and 8; slots
        // 0 to 6 hold the root, the map and the five text views.
        sViewsWithIds.put(R.id.ignore, 7);
        sViewsWithIds.put(R.id.join_event, 8);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoRelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public DialogEventInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogEventInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zero.commonlibrary.view.CommonBaseImageView) bindings[1]
            );
        // Clears the locating tag on the map, and the lines below do the same for the root and
        // text views; the id-located ignore and join views are not touched.
        this.map.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Runs after all view fields are set because it schedules the first pass that writes into
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only two bits are mapped here, 0x1 for the event and 0x2 as the catch-all, so
                // setting 0x2 makes the 0x3 mask in executeBindings match.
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
        // Only id 7 is accepted; any other id returns false and nothing changes.
        boolean variableSet = true;
        // 7: event
        if (7 == variableId) {
            setEvent((EventDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable EventDetailModel Event) {
        // Keeps the reference it is given; onFieldChange observes nothing, so later changes inside
        // the same model show only after setEvent or invalidateAll runs again.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock shared with setEvent, so an event set mid-pass gets
        // its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravavex.android.model.EventDetailModel event = mEvent;
        boolean eventTypeEqualsFiteEvent = false;
        int eventType = 0;
        java.lang.String eventPosPicKey = null;
        int eventVolunteerMovingCount = 0;
        java.lang.String stringViewMboundView2AndroidStringFireEventStringShootEvent = null;
        int eventVolunteerTotalCount = 0;
        java.lang.String eventPosPlaceDetail = null;
        java.lang.String javaLangStringEventVolunteerMovingCount = null;
        java.lang.String javaLangStringEventVolunteerTotalCount = null;
        int eventVolunteerArrivedCount = 0;
        java.lang.String javaLangStringEventVolunteerArrivedCount = null;

        long dirtyFlagsFinal = dirtyFlags;
        if ((dirtyFlagsFinal & 0x3L) != 0) {



                // Null event case: every count stays 0, the type stays 0, and the picture key and
                // place detail stay null, so the counts read 0 and the label falls to shoot_event.
                if (event != null) {
                    // read event.volunteerMovingCount
                    eventVolunteerMovingCount = event.getVolunteerMovingCount();
                    // read event.volunteerTotalCount
                    eventVolunteerTotalCount = event.getVolunteerTotalCount();
                    // read event.posPicKey
                    eventPosPicKey = event.getPosPicKey();
                    // read event.type
                    eventType = event.getType();
                    // read event.posPlaceDetail
                    eventPosPlaceDetail = event.getPosPlaceDetail();
                    // read event.volunteerArrivedCount
                    eventVolunteerArrivedCount = event.getVolunteerArrivedCount();
                }


                // read String.valueOf(event.volunteerMovingCount)
                javaLangStringEventVolunteerMovingCount = String.valueOf(eventVolunteerMovingCount);
                // read String.valueOf(event.volunteerTotalCount)
                javaLangStringEventVolunteerTotalCount = String.valueOf(eventVolunteerTotalCount);
                // read (event.type) == 1
                eventTypeEqualsFiteEvent = (eventType) == 1;
            if((dirtyFlagsFinal & 0x3L) != 0) {
                if(eventTypeEqualsFiteEvent) {
                        dirtyFlagsFinal |= 0x8L;
                }
                else {
                        dirtyFlagsFinal |= 0x4L;
                }
            }
                // read String.valueOf(event.volunteerArrivedCount)
                javaLangStringEventVolunteerArrivedCount = String.valueOf(eventVolunteerArrivedCount);

            // read (eventTypeEqualsFiteEvent) ? (@string/fire_event) : (@string/shoot_event)
            stringViewMboundView2AndroidStringFireEventStringShootEvent = ((eventTypeEqualsFiteEvent) ? (mboundView2.getResources().getString(R.string.fire_event)) : (mboundView2.getResources().getString(R.string.shoot_event)));
        }
        // Example: after setEvent the mask is 0x1, and 0x1 & 0x3 = 0x1, so all six views are
        // rewritten together; there is no per-field split.
        if ((dirtyFlagsFinal & 0x3L) != 0) {

            // The picture key is passed unchanged to the image helper, null included.
            com.zero.commonlibrary.util.DataBindingUtils.setImageUri(this.map, eventPosPicKey);
            // Type 1 selects the fire_event string, and any other type, including 0 from a null
            // event, selects shoot_event; both are read through mboundView2's own resources.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringViewMboundView2AndroidStringFireEventStringShootEvent);
            // Counts go through String.valueOf, so a total of 12 shows as 12 and a negative value
            // keeps its minus sign; mboundView3 takes the total, mboundView4 arrived and
            // mboundView5 moving.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringEventVolunteerTotalCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, javaLangStringEventVolunteerArrivedCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, javaLangStringEventVolunteerMovingCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, eventPosPlaceDetail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
