/*
 * Turns an inflated layout's resource id and root view tag into the matching binding object for
 * eighteen layouts. getDataBinder first maps the resource id to a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against that layout's expected
 * "layout/..._0" string before it constructs the binding. getLayoutId runs the reverse path, from
 * tag string to resource id, and convertBrIdToString maps a BR property id back to its name. Both
 * reverse tables live in nested holder classes whose static blocks fill them, and
 * collectDependencies hands back two further mappers from libraries.
 */
package com.dravavex.android;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dravavex.android.databinding.ActivityFeedbackBindingImpl;
import com.dravavex.android.databinding.ActivityUserProfileBindingImpl;
import com.dravavex.android.databinding.DialogEventInfoBindingImpl;
import com.dravavex.android.databinding.ItemAlphaBindingImpl;
import com.dravavex.android.databinding.ItemContactBindingImpl;
import com.dravavex.android.databinding.ItemCountryCodeBindingImpl;
import com.dravavex.android.databinding.ItemEventBindingImpl;
import com.dravavex.android.databinding.ItemEventTypeBindingImpl;
import com.dravavex.android.databinding.ItemFriendBindingImpl;
import com.dravavex.android.databinding.ItemFriendNewBindingImpl;
import com.dravavex.android.databinding.ItemLiveRoomBindingImpl;
import com.dravavex.android.databinding.ItemLiveRoomMsgBindingImpl;
import com.dravavex.android.databinding.ItemMapGalleyBindingImpl;
import com.dravavex.android.databinding.ItemMediaBindingImpl;
import com.dravavex.android.databinding.ItemMsgBindingImpl;
import com.dravavex.android.databinding.ItemPoiBindingImpl;
import com.dravavex.android.databinding.ItemSimpleConversationBindingImpl;
import com.dravavex.android.databinding.ItemSysMsgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 18 and 0 is never used, because SparseIntArray.get returns 0
   * for an absent key and getDataBinder reads 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 2;

  private static final int LAYOUT_DIALOGEVENTINFO = 3;

  private static final int LAYOUT_ITEMALPHA = 4;

  private static final int LAYOUT_ITEMCONTACT = 5;

  private static final int LAYOUT_ITEMCOUNTRYCODE = 6;

  private static final int LAYOUT_ITEMEVENT = 7;

  private static final int LAYOUT_ITEMEVENTTYPE = 8;

  private static final int LAYOUT_ITEMFRIEND = 9;

  private static final int LAYOUT_ITEMFRIENDNEW = 10;

  private static final int LAYOUT_ITEMLIVEROOM = 11;

  private static final int LAYOUT_ITEMLIVEROOMMSG = 12;

  private static final int LAYOUT_ITEMMAPGALLEY = 13;

  private static final int LAYOUT_ITEMMEDIA = 14;

  private static final int LAYOUT_ITEMMSG = 15;

  private static final int LAYOUT_ITEMPOI = 16;

  private static final int LAYOUT_ITEMSIMPLECONVERSATION = 17;

  private static final int LAYOUT_ITEMSYSMSG = 18;

  /**
   * Maps each resource id to its local code. The static block below fills it once, with one entry
   * for each case in getDataBinder's switch, and after that it is only read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_event_info, LAYOUT_DIALOGEVENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alpha, LAYOUT_ITEMALPHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_code, LAYOUT_ITEMCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event, LAYOUT_ITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_type, LAYOUT_ITEMEVENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_new, LAYOUT_ITEMFRIENDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_room, LAYOUT_ITEMLIVEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_room_msg, LAYOUT_ITEMLIVEROOMMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_galley, LAYOUT_ITEMMAPGALLEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg, LAYOUT_ITEMMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_poi, LAYOUT_ITEMPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_conversation, LAYOUT_ITEMSIMPLECONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sys_msg, LAYOUT_ITEMSYSMSG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId yields 0 here, so the tag check is skipped and the method falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag tells which layout variant was inflated, so a null tag is treated as
      // an error, not as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.item_poi maps to 16, which selects LAYOUT_ITEMPOI. With the tag
      // "layout/item_poi_0" that case builds an ItemPoiBindingImpl, and any other tag throws an
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw.
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROFILE: {
          if ("layout/activity_user_profile_0".equals(tag)) {
            return new ActivityUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVENTINFO: {
          if ("layout/dialog_event_info_0".equals(tag)) {
            return new DialogEventInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_event_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALPHA: {
          if ("layout/item_alpha_0".equals(tag)) {
            return new ItemAlphaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alpha is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACT: {
          if ("layout/item_contact_0".equals(tag)) {
            return new ItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYCODE: {
          if ("layout/item_country_code_0".equals(tag)) {
            return new ItemCountryCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENT: {
          if ("layout/item_event_0".equals(tag)) {
            return new ItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTTYPE: {
          if ("layout/item_event_type_0".equals(tag)) {
            return new ItemEventTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIEND: {
          if ("layout/item_friend_0".equals(tag)) {
            return new ItemFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDNEW: {
          if ("layout/item_friend_new_0".equals(tag)) {
            return new ItemFriendNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEROOM: {
          if ("layout/item_live_room_0".equals(tag)) {
            return new ItemLiveRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEROOMMSG: {
          if ("layout/item_live_room_msg_0".equals(tag)) {
            return new ItemLiveRoomMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_room_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAPGALLEY: {
          if ("layout/item_map_galley_0".equals(tag)) {
            return new ItemMapGalleyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_map_galley is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          if ("layout/item_media_0".equals(tag)) {
            return new ItemMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSG: {
          if ("layout/item_msg_0".equals(tag)) {
            return new ItemMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOI: {
          if ("layout/item_poi_0".equals(tag)) {
            return new ItemPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIMPLECONVERSATION: {
          if ("layout/item_simple_conversation_0".equals(tag)) {
            return new ItemSimpleConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_simple_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSMSG: {
          if ("layout/item_sys_msg_0".equals(tag)) {
            return new ItemSysMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sys_msg is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every known id
    // either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws,
      // and every other path through this overload returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers have a single "not found"
    // value to test.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_msg_0" returns R.layout.item_msg, while a tag with another suffix such
    // as "_1" is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids follow the BR constants, so 1 gives "msg" and 8 gives "user". An id outside 0 to 8 gives
    // null, since SparseArray.get returns null for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding fresh mapper instances, and the capacity of 2 matches
    // the two entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zero.commonlibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built the first time sKeys is accessed, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "msg");
      sKeys.put(2, "mobileArea");
      sKeys.put(3, "address");
      sKeys.put(4, "isZh");
      sKeys.put(5, "model");
      sKeys.put(6, "media");
      sKeys.put(7, "event");
      sKeys.put(8, "user");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Each key must equal the literal
   * tested in the matching getDataBinder case, or getLayoutId and getDataBinder will disagree
   * about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
      sKeys.put("layout/dialog_event_info_0", R.layout.dialog_event_info);
      sKeys.put("layout/item_alpha_0", R.layout.item_alpha);
      sKeys.put("layout/item_contact_0", R.layout.item_contact);
      sKeys.put("layout/item_country_code_0", R.layout.item_country_code);
      sKeys.put("layout/item_event_0", R.layout.item_event);
      sKeys.put("layout/item_event_type_0", R.layout.item_event_type);
      sKeys.put("layout/item_friend_0", R.layout.item_friend);
      sKeys.put("layout/item_friend_new_0", R.layout.item_friend_new);
      sKeys.put("layout/item_live_room_0", R.layout.item_live_room);
      sKeys.put("layout/item_live_room_msg_0", R.layout.item_live_room_msg);
      sKeys.put("layout/item_map_galley_0", R.layout.item_map_galley);
      sKeys.put("layout/item_media_0", R.layout.item_media);
      sKeys.put("layout/item_msg_0", R.layout.item_msg);
      sKeys.put("layout/item_poi_0", R.layout.item_poi);
      sKeys.put("layout/item_simple_conversation_0", R.layout.item_simple_conversation);
      sKeys.put("layout/item_sys_msg_0", R.layout.item_sys_msg);
    }
  }
}
