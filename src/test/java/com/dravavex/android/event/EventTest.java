/*
 * Robolectric tests of the home screen's nearby list, the two event-posting flows, push handling
 * and version updates. A location screen hands an EventDetailModel and a map picture file to
 * PostEventTypeActivity, which posts the event and opens either the detail screen or a live room;
 * whether call_help leads to the AMap or the Google location screen depends on the SIM operator
 * set on the TelephonyManager. Tests act through clicks, broadcasts and activity results, await
 * server replies with waitFor, and check toasts, started intents, sent broadcasts and the event's
 * server record. dialog and dialogTitle are package-visible and also serve EventDetailTest.
 */
package com.dravavex.android.event;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.helpevent.EventDetailActivity;
import com.dravavex.android.activity.helpevent.PostEventGoogleLoacationActivity;
import com.dravavex.android.activity.helpevent.PostEventLoacationActivity;
import com.dravavex.android.activity.helpevent.PostEventTypeActivity;
import com.dravavex.android.activity.ilive.LiveRoomActivity;
import com.dravavex.android.activity.im.InviteFriendToEventActivity;
import com.dravavex.android.databinding.ItemEventBinding;
import com.dravavex.android.databinding.ItemPoiBinding;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.VolunteerModel;
import com.google.gson.JsonObject;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventTest extends EventTestBase {

    @Test
    public void nearbyListPagesJoinsInvitesAndFollowsBroadcasts() {
        session("poster");
        // Eleven events make one page of ten plus one more, so the second page has something to
        // load; the list is newest first, so row 0 holds ids[10] and row 1 holds ids[9].
        int[] ids = new int[11];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = postEvent(1, 39.914, 116.410);
        }
        session("helper");
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // nearby_refresh lives on pager page 1, selected just before.
        RecyclerView list = ((CommonRefreshLayout) main.findViewById(R.id.nearby_refresh)).getRecycleView();
        waitFor(() -> list.getAdapter().getItemCount() == 11);   // the first page and the footer
        idle();
        // Scrolling far past the end makes the list load the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 11);   // the next page

        // Joining row 0 joins ids[10], the newest event.
        clickRow(list, 0, R.id.join_event);
        waitFor(() -> main.getString(R.string.has_join).equals(
                ((TextView) row(list, 0).findViewById(R.id.join_event)).getText().toString()));
        // The join raises the event's volunteer count from 0 to 1.
        assertEquals(1, event(ids[10]).get("volunteerTotalCount").getAsInt());
        assertTrue(new UserManager(main).getLoginUser().toString().contains("[\"event_" + ids[10] + "\"]"));   // the JPush tag

        // Row 1 is ids[9], so the invite screen receives that event.
        clickRow(list, 1, R.id.invite_friend);
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteFriendToEventActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(ids[9], ((EventDetailModel) invite.getSerializableExtra("event")).getUserEventId());

        // Posted as the helper with type 3 and announced by broadcast; the reload shows the first
        // page again, ten events plus the footer, with this newest one on top.
        int mine = postEvent(3, 39.914, 116.410);
        main.sendBroadcast(new Intent("com_dravavex_android_new_event_action"));
        waitFor(() -> list.getAdapter().getItemCount() == 11 && first(list) == mine);
        // Closed on the server first, so the reload after the close broadcast drops it and ids[10]
        // is on top again; the broadcast's EventModel carries no values.
        call("fraternity/user/close/event", "eventId=" + mine);
        Intent closed = new Intent("com_dravavex_android_event_close");
        closed.putExtra("event", new EventModel());
        main.sendBroadcast(closed);
        waitFor(() -> first(list) == ids[10]);
        // The close broadcast also shows a dialog tagged event_closed_dialog.
        assertEquals(main.getString(R.string.event_closed), dialogTitle(main, "event_closed_dialog"));
    }

    @Test
    public void postsAnEventOnTheAMapScreenWithAChineseSim() {
        // With this SIM operator set, call_help opens the AMap location screen instead of the
        // Google one.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        fix(40.0574, 116.601);   // 600 m from the one place in the stand-in's data out there
        session("caller");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.call_help).performClick();
        PostEventLoacationActivity post = open(PostEventLoacationActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView pois = post.findViewById(R.id.posion_list);
        // Two entries: the current position at row 0 and one nearby place.
        waitFor(() -> pois.getAdapter().getItemCount() == 2);
        AMap map = ((MapView) post.findViewById(R.id.map)).getMap();
        assertEquals(2, map.getMarkers().size());   // own position and the event's place
        assertEquals(1, map.getCircles().size());
        post.findViewById(R.id.next).performClick();
        // Next is refused with a toast until a list entry is picked.
        assertEquals(post.getString(R.string.please_select_address), toast());

        // Tapping the map elsewhere reloads the list for that point; row 1 then holds a named
        // place near it.
        map.clickMap(new LatLng(39.9142, 116.4101));
        waitFor(() -> pois.getAdapter().getItemCount() > 10 && poi(pois, 1).equals("青檐小馆"));
        // Tapping back at the fix returns to two entries with the current position first.
        map.clickMap(new LatLng(40.0574, 116.601));
        waitFor(() -> pois.getAdapter().getItemCount() == 2);
        assertEquals(post.getString(R.string.curr_poi), poi(pois, 0));
        clickRow(pois, 0, -1);
        post.findViewById(R.id.next).performClick();
        // Peeking waits until the next screen is started, which happens asynchronously; get then
        // consumes it.
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        Intent next = shadowOf(post).getNextStartedActivity();
        EventDetailModel picked = (EventDetailModel) next.getSerializableExtra("event");
        assertEquals("远郊农家院", picked.getPosPlace());   // the current position is named after the nearest place
        // posX holds the latitude, compared within 1e-6.
        assertEquals(40.0574, picked.getPosX(), 1e-6);
        // The map picture file must exist and be non-empty.
        assertTrue(new File(next.getStringExtra("imageFile")).length() > 0);

        PostEventTypeActivity type = open(PostEventTypeActivity.class, next);
        RecyclerView types = type.findViewById(R.id.event_type_list);
        // Three event types are offered.
        assertEquals(3, types.getAdapter().getItemCount());
        // Row 0 posts type 1, as the server record shows below.
        clickRow(types, 0, -1);
        waitFor(() -> dialog(type, "post_event_dialog") != null);
        assertEquals(type.getString(R.string.enter_live_play), dialogTitle(type, "post_event_dialog"));
        // left_text starts the detail screen rather than a live room.
        dialog(type, "post_event_dialog").findViewById(R.id.left_text).performClick();
        Intent detail = shadowOf(type).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject event = event(detail.getIntExtra("eventId", 0));
        assertEquals(1, event.get("type").getAsInt());
        assertEquals("远郊农家院", event.get("posPlace").getAsString());
        // The map picture is uploaded and stored as a URL on the local test server.
        assertTrue(event.get("posPicKey").getAsString().startsWith("http://127.0.0.1"));
    }

    @Test
    public void locatingAgainPostsTheNewPosition() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        fix(40.0574, 116.601);
        session("caller");
        PostEventLoacationActivity post = open(PostEventLoacationActivity.class);
        RecyclerView pois = post.findViewById(R.id.posion_list);
        waitFor(() -> pois.getAdapter().getItemCount() == 2);
        // A second fix after the first: tapping the location button reloads the list for 39.9142,
        // 116.4101, which yields more than ten entries.
        fix(39.9142, 116.4101);
        click(post, R.id.location);
        waitFor(() -> pois.getAdapter().getItemCount() > 10);
        clickRow(pois, 0, -1);
        post.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        EventDetailModel picked = (EventDetailModel) shadowOf(post).getNextStartedActivity().getSerializableExtra("event");
        // The position sent is the new fix: posX is latitude 39.9142 and posY is longitude
        // 116.4101.
        assertEquals(39.9142, picked.getPosX(), 1e-6);
        assertEquals(116.4101, picked.getPosY(), 1e-6);
    }

    @Test
    public void postingScreenTakesATapBeforeTheFixAndAPlaceWithNoName() {
        session("caller");
        PostEventLoacationActivity post = open(PostEventLoacationActivity.class);   // no position yet
        AMap map = ((MapView) post.findViewById(R.id.map)).getMap();
        // A tap before any position is known is ignored, so no marker appears.
        map.clickMap(new LatLng(39.9142, 116.4101));
        assertTrue(map.getMarkers().isEmpty());
        fix(30.0, 100.0);   // far from every known place, and no position saved before
        click(post, R.id.location);
        RecyclerView pois = post.findViewById(R.id.posion_list);
        // Far from every place the list holds one entry, and picking it still moves on to the type
        // screen.
        waitFor(() -> pois.getAdapter().getItemCount() == 1);
        clickRow(pois, 0, -1);
        post.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        assertEquals(PostEventTypeActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // With no event extra the type screen shows a toast and finishes.
        PostEventTypeActivity type = open(PostEventTypeActivity.class);   // opened without an event
        assertEquals(type.getString(R.string.post_event_null), toast());
        assertTrue(type.isFinishing());
    }

    @Test
    public void postsALiveEventOnTheGoogleScreen() {
        session("caller");   // the screen locates once the head picture is in
        MainActivity main = open(MainActivity.class);
        fix(39.9142, 116.4101);   // the location service saves it for the Google screens
        idle();
        main.findViewById(R.id.call_help).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // No SIM operator is set here, so call_help opens the Google location screen.
        assertEquals(PostEventGoogleLoacationActivity.class.getName(), intent.getComponent().getClassName());
        PostEventGoogleLoacationActivity post = open(PostEventGoogleLoacationActivity.class, intent);
        RecyclerView pois = post.findViewById(R.id.posion_list);
        // More than ten entries around the fix, with a named place at row 1.
        waitFor(() -> pois.getAdapter().getItemCount() > 10);
        assertEquals("青檐小馆", poi(pois, 1));
        clickRow(pois, 1, -1);
        post.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        Intent next = shadowOf(post).getNextStartedActivity();
        EventDetailModel picked = (EventDetailModel) next.getSerializableExtra("event");
        assertEquals("青檐小馆", picked.getPosPlace());
        // Picking a listed place, not the current position, gives posType 2.
        assertEquals(2, picked.getPosType());

        PostEventTypeActivity type = open(PostEventTypeActivity.class, next);
        // The live button asks first; confirming with right_text posts the event and opens a live
        // room with the posted event and a from value of 109.
        type.findViewById(R.id.liveplay).performClick();
        idle();
        assertEquals(type.getString(R.string.start_liveplay_ask), dialogTitle(type, "post_liveplay_event_dialog"));
        dialog(type, "post_liveplay_event_dialog").findViewById(R.id.right_text).performClick();
        waitFor(() -> shadowOf(type).peekNextStartedActivity() != null);
        Intent live = shadowOf(type).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(109, live.getIntExtra("from", 0));
        EventDetailModel posted = (EventDetailModel) live.getSerializableExtra("event");
        // A live post is stored as type 4, against type 1 from row 0 of the type list in the AMap
        // test.
        assertEquals(4, event(posted.getUserEventId()).get("type").getAsInt());

        // without an event to post the screen says so
        open(PostEventTypeActivity.class);
        assertEquals(type.getString(R.string.post_event_null), toast());
    }

    /**
     * Sends one JSON string extra to the app's receivers and runs queued work, so their effects
     * are visible on return.
     */
    private static void push(String action, String extra, String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(extra, json));
        idle();
    }

    /**
     * Searches the recorded broadcasts from the newest back and returns the latest with this
     * action, or null when none has it; newest first matters because a test may send one action
     * several times.
     */
    private static Intent sent(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void pushesOpenTheEventOrBecomeBroadcastsAndANewEventIsOffered() {
        session("owner");
        int id = postEvent(1, 39.914, 116.410);
        // The event's server JSON serves as push content below.
        String event = event(id).toString();
        session("helper");
        MainActivity main = open(MainActivity.class);

        // The info value is itself a JSON string, so the payload is encoded twice: an object
        // holding a string that holds type 1 and the event.
        JsonObject info = new JsonObject();
        info.addProperty("type", 1);
        info.addProperty("content", event);
        JsonObject extra = new JsonObject();
        extra.addProperty("info", info.toString());
        // Opening such a notification starts the detail screen for the event id with
        // FLAG_ACTIVITY_NEW_TASK set.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", extra.toString());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra("eventId", 0));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A type 2 message becomes a volunteer update broadcast carrying the one-entry list.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"type\":2,\"content\":{\"list\":[{\"userId\":1,\"posX\":39.9,\"posY\":116.4}]}}");
        assertEquals(1, ((VolunteerModel) sent("com_dravavex_android_volunteer_update_action").getSerializableExtra("volunteer_info")).getList().size());
        // A type 3 message becomes a close broadcast with the closed event's id.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"type\":3,\"content\":{\"closedEvent\":" + event + "}}");
        assertEquals(id, ((EventModel) sent("com_dravavex_android_event_close").getSerializableExtra("event")).getId());

        // a new event: the home screen offers it, to ignore or to join
        String message = "{\"type\":1,\"content\":{\"event\":" + event + "}}";
        // A type 1 message is rebroadcast as a new event and, with the home screen open, shown in
        // the event_info dialog.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", message);
        assertEquals(id, ((EventDetailModel) sent("com_dravavex_android_new_event_action").getSerializableExtra("event")).getUserEventId());
        View dialog = dialog(main, "event_info");
        assertTrue(texts(dialog).contains("detail"));   // the event's place
        // Ignoring dismisses it, so dialog returns null.
        dialog.findViewById(R.id.ignore).performClick();
        idle();
        assertEquals(null, dialog(main, "event_info"));
        // The same message offers the event again, and this time it is joined.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", message);
        dialog(main, "event_info").findViewById(R.id.join_event).performClick();
        this.opened.stream().filter(c -> c.get() == main).findFirst().get().pause().stop();   // backgrounded before the reply
        // The dialog goes away and the join is recorded even though the screen was stopped before
        // the reply.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("event_info") == null);
        assertTrue(event(id).get("isJoin").getAsBoolean());
    }

    /**
     * Collects the text of every TextView under a view, depth first, one per line; a group holding
     * TextViews "a" and "b" gives "a\nb\n", and a view that is neither gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a plain View skips both the loop and
        // the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aNewerVersionIsOfferedFromTheStoreOrDownloaded() throws Exception {
        // Publishes version 23 (1.2.0) with an APK link on the local test server, so the app sees
        // a newer release at start.
        server.release(23, "1.2.0", "fixes", "http://127.0.0.1:" + server.getPort() + "/files/app.apk");
        try {
            session("updater");
            MainActivity main = open(MainActivity.class);
            waitFor(() -> dialog(main, "version_update_dialog") != null);
            assertEquals(main.getString(R.string.new_version_notify), dialogTitle(main, "version_update_dialog"));
            // Without a SIM operator set, accepting opens the store page in the store app's
            // package.
            dialog(main, "version_update_dialog").findViewById(R.id.right_text).performClick();
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=com.dravavex.android", store.getDataString());
            assertEquals("com.android.vending", store.getPackage());

            // with a Chinese SIM the download manager fetches it, and the finished download is installed
            shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
            // A second home screen, opened after the SIM operator is set, downloads instead.
            MainActivity china = open(MainActivity.class);
            waitFor(() -> dialog(china, "version_update_dialog") != null);
            dialog(china, "version_update_dialog").findViewById(R.id.right_text).performClick();
            assertEquals(china.getString(R.string.check_in_notify_bar), toast());
            DownloadManager downloads = (DownloadManager) china.getSystemService(Context.DOWNLOAD_SERVICE);
            // The download id is read from this preference key, with -1 when nothing was saved.
            long download = SharedPreferencesManager.getInstance(china).getValue("doanload_id", -1L);
            DownloadManager.Request request = shadowOf(downloads).getRequest(download);
            assertEquals("http://127.0.0.1:" + server.getPort() + "/files/app.apk", shadowOf(request).getUri().toString());
            File apk = new File(shadowOf(request).getDestination().getPath());
            java.nio.file.Files.write(apk.toPath(), new byte[]{'P', 'K'});   // the download manager's work
            // Marking the request done, granting install permission and sending the completion
            // broadcast with that id makes the app start a view intent for the APK.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.REQUEST_INSTALL_PACKAGES);
            china.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
            idle();
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The APK is offered through a content URI from the app's FileProvider, ending in the
            // file's name.
            assertEquals("content://Dravavex.fileprovider/external_files/" + apk.getName(), install.getDataString());
        } finally {
            // Puts version 22 (1.1.0) back even when an assertion fails, so the newer release is
            // not left in place for other tests.
            server.release(22, "1.1.0", "", "");
        }
    }

    private static String poi(RecyclerView list, int position) {
        // Reads the address title from the row's data binding; the row must be bound with
        // ItemPoiBinding or the cast fails.
        return ((ItemPoiBinding) DataBindingUtil.getBinding(row(list, position))).getAddress().getTitle();
    }

    /** The view of the dialog fragment shown under this tag. */
    static View dialog(FragmentActivity activity, String tag) {
        // Null when no fragment has the tag, its dialog is not created, or the dialog is not
        // showing, so a dismissed dialog whose fragment lingers reads as null, which callers poll
        // for.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getDialog().getWindow().getDecorView();
    }

    static String dialogTitle(FragmentActivity activity, String tag) {
        // The dialog must be showing; otherwise dialog returns null and this throws
        // NullPointerException.
        return ((TextView) dialog(activity, tag).findViewById(R.id.title)).getText().toString();
    }

    private static int first(RecyclerView list) {
        // Reads the event id bound to row 0, which in this newest-first list is the latest event.
        return ((ItemEventBinding) DataBindingUtil.getBinding(row(list, 0))).getEvent().getUserEventId();
    }
}
