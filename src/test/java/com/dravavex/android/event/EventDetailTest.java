/*
 * Robolectric tests of the event detail screen and the screens it leads to, the photo viewer and
 * the live room. Each test posts an event as one user session, switches to another, opens
 * EventDetailActivity through detail, then drives it with clicks, broadcasts, lifecycle steps and
 * activity results. Asynchronous replies are awaited with waitFor, and outcomes are checked on
 * views, toasts, started intents and the event's record read back through event and call. Pages
 * are reached through tab, which reads the pager's adapter, so detail returns only after that
 * adapter is set.
 */
package com.dravavex.android.event;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.helpevent.EventDetailActivity;
import com.dravavex.android.activity.ilive.LiveRoomActivity;
import com.dravavex.android.activity.im.AddFriendAuthActivity;
import com.dravavex.android.adapter.LiveRoomMsgAdapter;
import com.dravavex.android.fragment.event.LiveplayFragment;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.google.gson.JsonArray;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.dravavex.android.fragment.base.GoogleMapFragment;
import com.zero.commonlibrary.activity.PhotoDetailActivity;
import com.zero.commonlibrary.adapter.ViewPagerFragmentAdapter;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.widget.imagepicker.ImagePicker;
import com.zero.commonlibrary.widget.imagepicker.bean.ImageItem;
import com.google.android.gms.maps.SupportMapFragment;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dravavex.android.event.EventTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventDetailTest extends EventTestBase {

    /**
     * The event id goes in the "eventId" extra; returning only once the ViewPager has an adapter
     * lets callers click tabs and call tab right away.
     */
    private EventDetailActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("eventId", id);
        EventDetailActivity detail = open(EventDetailActivity.class, intent);
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        return detail;
    }

    /**
     * A helper joins and quits, sees the walking route and the event's IM group, switches tabs and
     * gets a close push while in the background; then the owner, who cannot join, closes the
     * event.
     */
    @Test
    public void detailJoinsQuitsClosesAndShowsMapRouteAndTabs() {
        // The event sits 0.0018 degrees north and 0.0019 degrees east of this fix, close enough
        // for a short walking route.
        fix(39.9142, 116.4101);
        session("owner");
        // Kept so the test can log back in as the owner at the end.
        String owner = phone();
        // Posted with type 2, which the screen shows with the shoot icon.
        int id = postEvent(2, 39.9160, 116.4120);
        session("helper");
        open(MainActivity.class);
        fix(39.9142, 116.4101);   // the location service saves the position the map starts from
        idle();

        EventDetailActivity detail = detail(id);
        assertEquals(R.drawable.shoot, shadowOf(((ImageView) detail.findViewById(R.id.event_type)).getDrawable()).getCreatedFromResId());
        // All three counts in the volunteer line start at 0 for a new event.
        assertEquals(detail.getString(R.string.volunteer_notify, 0, 0, 0), ((TextView) detail.findViewById(R.id.volunteer_info)).getText().toString());
        TextView join = detail.findViewById(R.id.join_event);
        assertEquals(detail.getString(R.string.join), join.getText().toString());
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.right_view)).getChildCount());   // no close for a helper
        click(detail, R.id.join_event);
        // The label changes only after the server answers, so the test polls rather than asserting
        // at once.
        waitFor(() -> detail.getString(R.string.quit).equals(join.getText().toString()));
        assertTrue(event(id).get("isJoin").getAsBoolean());
        assertEquals(detail.getString(R.string.join_event_success), toast());
        click(detail, R.id.join_event);
        waitFor(() -> detail.getString(R.string.join).equals(join.getText().toString()));
        // A second click on the same button quits, clearing isJoin on the server.
        assertTrue(!event(id).get("isJoin").getAsBoolean());

        // the map with the walking route, and the event's IM group
        GoogleMapFragment map = (GoogleMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        SupportMapFragment google = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map);
        // Any polyline is enough; the route is drawn asynchronously once the map has a position.
        waitFor(() -> !google.getMap().getPolylines().isEmpty());
        // A one-element array lets the anonymous callback hand the list back, since captured
        // locals must be effectively final.
        List<TIMGroupBaseInfo>[] groups = new List[1];
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            // On an error nothing is stored and groups[0] stays null.
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMGroupBaseInfo> list) {
                groups[0] = list;
            }
        });
        waitFor(() -> groups[0] != null);
        // The group id is "event_" followed by the event id, so event 7 has group event_7.
        assertTrue(groups[0].stream().anyMatch(g -> g.getGroupId().equals("event_" + id)));

        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Tab buttons map to pages: media_info to 2, liveplay to 1, chat_info to 0.
        click(detail, R.id.media_info);
        assertEquals(2, pager.getCurrentItem());
        click(detail, R.id.liveplay);
        assertEquals(1, pager.getCurrentItem());
        click(detail, R.id.chat_info);
        assertEquals(0, pager.getCurrentItem());

        // a closed-event push closes the screen, also when it comes while the screen is in the background
        org.robolectric.android.controller.ActivityController<?> screen = opened.stream().filter(c -> c.get() == detail).findFirst().get();
        // Pausing and stopping puts the screen in the background before the close broadcast
        // arrives.
        screen.pause().stop();
        detail.sendBroadcast(new Intent("com_dravavex_android_event_close"));
        idle();
        // The close dialog is looked for only after resuming, so the screen must keep the close
        // until it is in front again.
        screen.start().resume();
        idle();
        // Confirming the dialog finishes the screen.
        dialog(detail, "event_close_dialog").findViewById(R.id.right_text).performClick();
        assertTrue(detail.isFinishing());

        // the creator cannot join, and closes it
        login(owner);
        // The owner gets a fresh detail screen for the same event.
        EventDetailActivity mine = detail(id);
        SupportMapFragment mineMap = (SupportMapFragment) ((GoogleMapFragment) mine.getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment)).getChildFragmentManager().findFragmentById(R.id.map);
        waitFor(() -> !mineMap.getMap().getPolylines().isEmpty());   // the map has located before the screen closes
        click(mine, R.id.join_event);
        // The creator's join click is refused with a toast instead of joining.
        assertEquals(mine.getString(R.string.can_not_quit), toast());
        TextView close = (TextView) ((android.view.ViewGroup) mine.findViewById(R.id.right_view)).getChildAt(0);
        assertEquals(mine.getString(R.string.close), close.getText().toString());
        // Tapping the close item opens a confirmation dialog; confirming it closes the event on
        // the server, recorded as status 1.
        mine.findViewById(R.id.right_view).performClick();
        idle();
        dialog(mine, "close_event_dialog").findViewById(R.id.right_text).performClick();
        waitFor(mine::isFinishing);
        assertEquals(1, event(id).get("status").getAsInt());
    }

    /**
     * Returns the page the pager adapter holds at a position (0 chat, 1 live rooms, 2 media);
     * callers read its view, so that page must already be shown, for example by clicking its tab
     * first.
     */
    private static Fragment tab(EventDetailActivity detail, int position) {
        return ((ViewPagerFragmentAdapter) ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
    }

    /**
     * The media page lists the event's own picture; a chat pick with no picture sends nothing,
     * while one picture is uploaded to the event and opens in the photo viewer with the server's
     * URL.
     */
    @Test
    public void mediaListsTheEventsPicturesWithChatPicturesAndOpensThem() {
        session("owner");
        int id = postEvent(1, 39.914, 116.410);   // its map picture is its first picture
        session("helper");
        EventDetailActivity detail = detail(id);
        click(detail, R.id.media_info);
        RecyclerView list = ((CommonRefreshLayout) tab(detail, 2).getView().findViewById(R.id.media_list)).getRecycleView();
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // the picture and the footer

        // a picture sent in the event's chat is uploaded to the event
        tab(detail, 0).getView().findViewById(R.id.send_pic).performClick();
        idle();
        // a pick that gives no picture sends nothing and leaves no loading dialog
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<ImageItem>()));
        idle();
        // An empty pick leaves no loading fragment behind.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("loading"));
        tab(detail, 0).getView().findViewById(R.id.send_pic).performClick();
        idle();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        // One picture from picture(), given with its path and byte length.
        items.add(new ImageItem(picture().getPath(), picture().length()));
        shadowOf(detail).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The upload adds one row, making three: the map picture, this picture and the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Index 1 of the server's first page is taken to be adapter row 1, so the URL the tapped
        // row passes on can be compared.
        String url = call("fraternity/user/event/mediaList", "eventId=" + id + "&pageNo=0").getAsJsonArray("list")
                .get(1).getAsJsonObject().get("picUrl").getAsString();

        clickRow(list, 1, -1);
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(url, photo.getStringExtra("url"));
        PhotoDetailActivity view = open(PhotoDetailActivity.class, photo);
        view.findViewById(R.id.photo_item).performClick();   // a tap closes it
        assertTrue(view.isFinishing());
    }

    @Test
    public void liveRoomsAreHostedListedWatchedAndLeft() {
        // The value session returns is later expected as the add_friend_id extra.
        int hostId = session("host");
        String host = phone();
        int id = postEvent(1, 39.914, 116.410);
        EventDetailActivity mine = detail(id);
        click(mine, R.id.liveplay);
        tab(mine, 1).getView().findViewById(R.id.liveplay).performClick();   // the fragment's own button
        Intent start = shadowOf(mine).getNextStartedActivity();
        // Built directly rather than through open, so the test holds this controller and can
        // destroy it at the end to end the room.
        org.robolectric.android.controller.ActivityController<LiveRoomActivity> hosting =
                Robolectric.buildActivity(LiveRoomActivity.class, start).setup();
        LiveRoomActivity room = hosting.get();
        new LiveplayFragment().setUserVisibleHint(true);   // a pager can show a page before its view is made
        JsonArray[] rooms = new JsonArray[1];
        // Assigning inside the condition keeps the fetched list so the status check reads the same
        // reply; status 1 marks the room live.
        waitFor(() -> (rooms[0] = call("fraternity/event/live/list", "eventId=" + id)
                .getAsJsonArray("list")).size() == 1 && rooms[0].get(0).getAsJsonObject().get("liveRoomStatus").getAsInt() == 1);
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());

        // the room's chat goes through the event's IM group
        ((EditText) room.findViewById(R.id.chat_send_content)).setText("on my way");
        click(room, R.id.send);
        RecyclerView chat = room.findViewById(R.id.chat_list);
        // The newest message sits at position 0.
        waitFor(() -> chat.getAdapter().getItemCount() > 0
                && "on my way".equals(((LiveRoomMsgAdapter) chat.getAdapter()).getItem(0).getContent()));
        // The sender's own line is labelled with the me string.
        assertEquals(room.getString(R.string.me), ((LiveRoomMsgAdapter) chat.getAdapter()).getItem(0).getName());
        TIMMessage notice = new TIMMessage();   // a notice without a sender profile
        TIMTextElem noticeText = new TIMTextElem();
        noticeText.setText("a member joined");
        notice.addElement(noticeText);
        // Delivered straight to the activity's callback; it lands at position 0, above the line
        // sent before.
        room.onNewMessage(notice);
        assertEquals("a member joined", ((LiveRoomMsgAdapter) chat.getAdapter()).getItem(0).getContent());
        int camera = ILiveRoomManager.getInstance().getCurCameraId();
        click(room, R.id.change_camera);
        // Camera ids are 0 and 1, so one switch turns 0 into 1 and 1 into 0.
        assertEquals(1 - camera, ILiveRoomManager.getInstance().getCurCameraId());
        // Tapping the controls hides them and the action bar; tapping filter_view brings the
        // controls back.
        click(room, R.id.control_view);
        assertEquals(View.GONE, room.findViewById(R.id.control_view).getVisibility());
        assertTrue(!room.getSupportActionBar().isShowing());
        click(room, R.id.filter_view);
        assertEquals(View.VISIBLE, room.findViewById(R.id.control_view).getVisibility());

        // a helper sees the room, can add the host as a friend, and watches
        session("viewer");
        EventDetailActivity detail = detail(id);
        click(detail, R.id.liveplay);
        RecyclerView list = ((CommonRefreshLayout) tab(detail, 1).getView().findViewById(R.id.member_list)).getRecycleView();
        // Waits for exactly two adapter items before reading row 0.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.check_liveplay).getVisibility());
        clickRow(list, 0, R.id.add_friend);
        Intent friend = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddFriendAuthActivity.class.getName(), friend.getComponent().getClassName());
        // The add-friend screen gets the host's id as a string.
        assertEquals(String.valueOf(hostId), friend.getStringExtra("add_friend_id"));
        clickRow(list, 0, R.id.check_liveplay);
        Intent watch = shadowOf(detail).getNextStartedActivity();
        // Defaulting to true makes a missing extra fail, so the viewer must be told it is not
        // creating the room.
        assertTrue(!watch.getBooleanExtra("is_create_room", true));
        LiveRoomActivity viewer = open(LiveRoomActivity.class, watch);
        waitFor(() -> ILiveRoomManager.getInstance().isEnterRoom());
        // A viewer gets no camera switch.
        assertEquals(View.GONE, viewer.findViewById(R.id.change_camera).getVisibility());
        closeAll();

        // the host leaves: the room is no longer live
        login(host);
        // The hosting screen is destroyed only after logging back in as the host; the room's
        // status on the server then drops from 1 to 0.
        hosting.pause().stop().destroy();
        waitFor(() -> call("fraternity/event/live/list", "eventId=" + id).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("liveRoomStatus").getAsInt() == 0);
    }
}
