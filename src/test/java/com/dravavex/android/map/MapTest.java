/*
 * Drives the main screen, the home map and the event-detail map against the backend at the
 * server_host string, once with each SIM operator code so the app picks AMapFragment or
 * GoogleMapFragment. Test data (users, events, volunteers) is made directly over HTTP with OkHttp.
 * The session itself goes through the app's UserManager, so ServerUrls.ACCESS_TOKEN holds its
 * token. Screens come from start and positions from fix. drawn flattens either map's markers,
 * circles and polylines into strings the tests can compare. finish destroys the screens newest
 * first, then logs out.
 */
package com.dravavex.android.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.dravavex.android.AppTest;
import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.account.PhoneLoginActivity;
import com.dravavex.android.activity.helpevent.EventDetailActivity;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.fragment.base.AMapFragment;
import com.dravavex.android.fragment.base.GoogleMapFragment;
import com.dravavex.android.fragment.home.HomeFragment;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.VolunteerModel;
import com.dravavex.android.utils.GoogleMapUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zero.commonlibrary.manager.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home map, own position, location upload, volunteers and walking route, each with a
 * Chinese SIM (AMap) and another SIM (Google maps).
 */
public class MapTest extends AppTest {

    /**
     * SIM operator codes for the shadow TelephonyManager. The homeMap tests assert that CHINA
     * leads to AMapFragment and ABROAD to GoogleMapFragment.
     */
    private static final String CHINA = "46000", ABROAD = "310260";
    /**
     * One client shared by all set-up requests; each request runs synchronously through execute.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Feeds phone(); it is static and only ever incremented, so each call in a run yields a new
     * number.
     */
    private static int phones;
    /**
     * Every controller that start made, in start order, so finish can destroy them newest first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The login screen from the last login. When it is non-null, a session exists and finish must
     * log out.
     */
    private Activity host;

    @Before
    public void allowLocation() {
        // Both location permissions are granted before any screen starts, so the app's location
        // requests are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the app keeps its preferences in a static instance, which outlives a test
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).saveData("location_object", "");
    }

    /** Ends the screens (and with them the location updates), then the session. */
    @After
    public void finish() {
        // Destroyed from newest to oldest, so a detail screen is ended before the MainActivity
        // below it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // Logout and IM teardown run only after a login; UserManager is built on the host context.
        if (host != null) {
            new UserManager(host).logout();
            DravaVexIMManager.getInstance().onDestroy();
        }
    }

    // ---- home map: events by type, own marker and accuracy circle

    @Test
    public void homeMapAMap() throws Exception {
        homeMap(CHINA, AMapFragment.class);
    }

    @Test
    public void homeMapGoogle() throws Exception {
        homeMap(ABROAD, GoogleMapFragment.class);
    }

    private void homeMap(String sim, Class<?> mapType) throws Exception {
        sim(sim);
        String token = login(phone());
        // Events of types 1 and 3 exist before MainActivity starts, so the map gets them when it
        // loads. Their markers use the type icons fire_tag and police_tag.
        publish(token, 31.2301, 121.4701, 1);
        publish(token, 31.2311, 121.4711, 3);
        MainActivity main = start(MainActivity.class, new Intent());
        Fragment map = mapOf(main);
        assertEquals(mapType, map.getClass());
        // The own position arrives after the map exists. It is drawn as a "picture" marker plus a
        // circle with rounded radius 100.
        fix(31.2304, 121.4737);
        waitFor(() -> drawn(map).contains("circle 31.23040,121.47370 100"));
        assertTrue(drawn(map).toString(), drawn(map).containsAll(Arrays.asList("31.23010,121.47010 fire_tag", "31.23110,121.47110 police_tag",
                "31.23040,121.47370 picture")));
        // the map is the home tab's own: it goes with the tab's view
        main.getSupportFragmentManager().beginTransaction().detach(map.getParentFragment()).commitNow();
        // commitNow applies the detach at once, so the view check right after it already sees the
        // result.
        assertNull(map.getView());
    }

    @Test
    public void locateBeforeTheGoogleMapIsReady() throws Exception {
        sim(ABROAD);
        login(phone());
        com.dravavex.android.location.Location kept = new com.dravavex.android.location.Location();
        kept.setLatitude(31.2304);
        kept.setLongitude(121.4737);
        // Saved as Gson JSON under location_object, this is the only position the test provides;
        // no fix is simulated.
        SharedPreferencesManager.getInstance(host).saveData("location_object", new Gson().toJson(kept));
        MainActivity main = start(MainActivity.class, new Intent());
        GoogleMapFragment map = new GoogleMapFragment();
        // Added straight to the content area, and commitNow creates its view at once, so the
        // locate click can land before the map is ready.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        map.getView().findViewById(R.id.locate).performClick();   // its map is not ready yet
        waitFor(() -> drawn(map).contains("31.23040,121.47370 picture"));   // the ready map locates
    }

    // ---- location upload: each fix goes to the server, is kept, and moves the own marker

    @Test
    public void locationUploadAMap() throws Exception {
        locationUpload(CHINA, 1);
        // the area of the fix (the stand-in takes it from the nearest place)
        waitFor(() -> "东城区鼓韵胡同6号".equals(ServerUrls.pos_address));
        // The upload's answer fills these static ServerUrls region ids. They are checked once the
        // address text has arrived.
        assertArrayEquals(new int[]{110000, 110100, 110101}, new int[]{ServerUrls.provinceId, ServerUrls.cityId, ServerUrls.districtId});
    }

    @Test
    public void locationUploadGoogle() throws Exception {
        String phone = locationUpload(ABROAD, 2);
        // closed, the app neither keeps nor sends the device's next position
        started.remove(started.size() - 1).pause().stop().destroy();
        // A minute passes, as it does before the second fix in locationUpload, so elapsed time is
        // not why the new fix goes unused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        fix(39.9200, 116.4200);
        idle();
        // The kept JSON and the server both still hold the last handled fix, 39.9176, not 39.9200.
        // Index 1 of server.position is the latitude.
        assertTrue(SharedPreferencesManager.getInstance(host).getValue("location_object", "").contains("39.9176"));
        assertEquals(39.9176, server.position(phone)[1], 1e-9);
    }

    /**
     * Shared by both upload tests. posType is the value the server must record with each position
     * (1 in the AMap run, 2 in the Google run). The phone number is returned so callers can query
     * that user's position.
     */
    private String locationUpload(String sim, int posType) throws Exception {
        sim(sim);
        String phone = phone();
        login(phone);
        MainActivity main = start(MainActivity.class, new Intent());
        Fragment map = mapOf(main);
        // no location known yet: locate draws nothing, nothing is kept or sent
        map.getView().findViewById(R.id.locate).performClick();
        idle();
        assertFalse(drawn(map).toString().contains("picture"));
        Supplier<String> kept = () -> SharedPreferencesManager.getInstance(main).getValue("location_object", "");
        assertEquals("", kept.get());
        // A null position means nothing has been sent for this phone.
        assertNull(server.position(phone));

        fix(39.9142, 116.4101);
        // Polls until all three effects of the fix are seen: kept locally, on the server, and
        // drawn as the own marker.
        waitFor(() -> !kept.get().isEmpty() && server.position(phone) != null && drawn(map).contains("39.91420,116.41010 picture"));
        // server.position returns {posType, latitude, longitude}.
        assertArrayEquals(new double[]{posType, 39.9142, 116.4101}, server.position(phone), 1e-9);
        // kept as JSON, which the post-event screens read back with Gson
        com.dravavex.android.location.Location location = new Gson().fromJson(kept.get(), com.dravavex.android.location.Location.class);
        assertArrayEquals(new double[]{39.9142, 116.4101}, new double[]{location.getLatitude(), location.getLongitude()}, 1e-9);

        // the head picture changes: the marker is drawn again and still follows the device
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com_dravavex_android_user_head_pic_update_action"));
        idle();
        // a minute later the device has moved: the next fix is sent and the map follows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        fix(39.9176, 116.4103);
        waitFor(() -> kept.get().contains("39.9176") && server.position(phone)[1] == 39.9176 && drawn(map).containsAll(Arrays.asList("39.91760,116.41030 picture", "circle 39.91760,116.41030 100")));
        assertArrayEquals(new double[]{posType, 39.9176, 116.4103}, server.position(phone), 1e-9);
        // Besides drawing and uploading, the app announces the change with the location_change
        // broadcast, which the shadow application records.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com_dravavex_android_action_location_change".equals(i.getAction())));
        return phone;
    }

    // ---- walking route from the own position to the event (the event detail's map)

    @Test
    public void walkingRouteAMap() throws Exception {
        walkingRoute(CHINA);
    }

    @Test
    public void walkingRouteGoogle() throws Exception {
        walkingRoute(ABROAD);
    }

    private void walkingRoute(String sim) throws Exception {
        sim(sim);
        // login returns the session token, so the event of type 2 is published as this user.
        int event = publish(login(phone()), 31.2401, 121.4801, 2);
        // Started under the detail screen; finish destroys both.
        start(MainActivity.class, new Intent());
        EventDetailActivity detail = start(EventDetailActivity.class, new Intent().putExtra("eventId", event));
        // The detail screen adds its map fragment only after a delay, so the test polls until it
        // exists.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.map_fragment) != null);
        Fragment map = detail.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // A type 2 event is drawn with shoot_tag.
        waitFor(() -> drawn(map).contains("31.24010,121.48010 shoot_tag"));
        // no own position yet: no route
        assertFalse(drawn(map).toString().contains("line"));

        fix(31.2304, 121.4737);
        waitFor(() -> drawn(map).toString().contains("line"));
        // Four points: the own position twice, then the event twice.
        assertTrue(drawn(map).contains("line 31.23040,121.47370 31.23040,121.47370 31.24010,121.48010 31.24010,121.48010"));
        // the map's view is made again: the new map shows the event, the own position and the route
        detail.getSupportFragmentManager().beginTransaction().detach(map).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(map).commitNow();
        waitFor(() -> drawn(map).containsAll(Arrays.asList("31.24010,121.48010 shoot_tag", "31.23040,121.47370 picture"))
                && drawn(map).toString().contains("line"));
    }

    @Test
    public void decodePath() {
        // Google's example of the encoded polyline format
        List<LatLng> path = GoogleMapUtil.decodePath("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // Each point is formatted by at() to five decimals.
        assertEquals("[38.50000,-120.20000, 40.70000,-120.95000, 43.25200,-126.45300]", points(path).toString());
        // The list returned for a non-empty path accepts inserts, which callers depend on.
        path.add(0, new LatLng(0, 0));   // the caller adds start and end
        assertEquals(4, path.size());
        // An empty encoded string gives an empty list.
        assertTrue(GoogleMapUtil.decodePath("").isEmpty());
    }

    // ---- volunteers: clustered markers, a cluster tap shows their faces and names

    @Test
    public void volunteersAMap() throws Exception {
        volunteers(CHINA);
    }

    @Test
    public void volunteersGoogle() throws Exception {
        volunteers(ABROAD);
    }

    private void volunteers(String sim) throws Exception {
        sim(sim);
        // Four new numbers; each volunteer's nickname is "u" plus its phone, as register sets it.
        String me = phone(), a = phone(), b = phone(), c = phone();
        // a and b a few metres apart, c a kilometre away
        JsonObject va = volunteer(a, 31.2400, 121.4800), vb = volunteer(b, 31.24003, 121.48003), vc = volunteer(c, 31.2500, 121.4800);
        int event = publish(login(me), 31.2401, 121.4801, 1);
        start(MainActivity.class, new Intent());
        fix(31.2304, 121.4737);
        EventDetailActivity detail = start(EventDetailActivity.class, new Intent().putExtra("eventId", event));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.map_fragment) != null);
        Fragment map = detail.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The own marker is shown before the push, so later changes come from the broadcast.
        waitFor(() -> drawn(map).contains("31.23040,121.47370 picture"));

        // the push of the volunteers' positions (the user's own entry is left out)
        JsonObject self = new JsonObject();
        self.addProperty("userId", new UserManager(detail).getLoginUser().getUser().getUserId());
        // Built as text from the JsonObjects' string forms, then parsed into VolunteerModel for
        // the broadcast extra.
        String list = "{\"list\":[" + self + "," + va + "," + vb + "," + vc + "]}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com_dravavex_android_volunteer_update_action")
                .putExtra("volunteer_info", new Gson().fromJson(list, VolunteerModel.class)));
        // c is drawn alone. a and b are drawn as one marker at a's place, so b's coordinates never
        // appear.
        waitFor(() -> drawn(map).contains("31.25000,121.48000 picture"));
        assertTrue(drawn(map).contains("31.24000,121.48000 picture"));
        assertFalse(drawn(map).toString().contains("31.24003,121.48003"));

        // Tapping the combined marker opens the dialog tagged map_dialog. Its texts, read in child
        // order, are the two nicknames.
        clickMarkerAt(map, 31.2400, 121.4800);
        DialogFragment gallery = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("map_dialog");
        assertEquals(Arrays.asList("u" + a, "u" + b), texts(gallery.getView()));
    }

    // ---- helpers

    private static String phone() {
        // The counter rises before formatting, so the first number is 13700550001, then
        // 13700550002, and so on.
        return String.format(Locale.US, "1370055%04d", ++phones);
    }

    /**
     * kv holds key, value pairs in turn; an odd count makes kv[i + 1] run past the end.
     */
    private static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        return call(path, body.build());
    }

    private static JsonObject call(String path, RequestBody body) throws Exception {
        // The path is appended to the server_host string. The response is closed by
        // try-with-resources after its body is parsed as a JSON object.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_host) + path;
        try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** A user registered on the backend stand-in, with a head picture; returns its token. */
    private static String register(String phone) throws Exception {
        // The code request comes first, so server.verifyCode has a code for the register call.
        post("user/phoneVerifyCode", "phone", phone, "area", "86");
        String token = post("user/register/phone", "mobilePhone", phone, "password", "pw", "nickname", "u" + phone,
                "verifyCode", server.verifyCode(phone), "mobileArea", "86").get("access_token").getAsString();
        // An 8x8 PNG made with ImageIO on the JVM, without Android's Bitmap; it is uploaded as the
        // head picture.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Here the token travels as a multipart form field named access_token.
        call("user/headpic/save", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("access_token", token)
                .addFormDataPart("images", "h.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build());
        return token;
    }

    /** A session: register, then log in through the app's UserManager (as the login screen does). */
    private String login(String phone) throws Exception {
        register(phone);
        // IM is set up before the login screen starts.
        DravaVexIMManager.getInstance().imInit();   // as the splash does
        host = start(PhoneLoginActivity.class, new Intent());
        UserManager users = new UserManager(host);
        // The callback does nothing; completion is detected by polling hasLogin.
        users.phoneLogin(phone, "pw", "86", m -> { });
        waitFor(users::hasLogin);
        // Set by the app's login, so it belongs to the session just made.
        return ServerUrls.ACCESS_TOKEN;
    }

    /** A volunteer as the push carries it. */
    private static JsonObject volunteer(String phone, double lat, double lng) throws Exception {
        register(phone);
        // An account login returns the full user object that is pushed to the map; the position is
        // then added to it.
        JsonObject user = post("user/login/account", "account", phone, "password", "pw").getAsJsonObject("user");
        user.addProperty("posX", lat);
        user.addProperty("posY", lng);
        return user;
    }

    private static int publish(String token, double lat, double lng, int type) throws Exception {
        // The event is published with posType 1 whatever the SIM. The new event's id comes from
        // info.userEventId.
        return post("fraternity/user/publish/event", "access_token", token, "posX", String.valueOf(lat), "posY", String.valueOf(lng),
                "type", String.valueOf(type), "posType", "1").getAsJsonObject("info").get("userEventId").getAsInt();
    }

    private static void sim(String operator) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /** The device's position, as its GPS reports it. */
    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered to the app's location listeners only; no last-known location is set.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the intent at type. setup runs the activity through resume, and the
        // controller is kept for finish.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        started.add(controller);
        T activity = controller.get();
        // the window manager shows the window (Robolectric leaves it hidden, and Fresco loads only into shown views)
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        // Runs the main looper's pending work, so the screen has settled before it is returned.
        idle();
        return activity;
    }

    /** The home tab's map screen. */
    private static Fragment mapOf(MainActivity main) {
        // Looks for the HomeFragment among the activity's fragments and returns its child at
        // R.id.fragment. Returns null when there is no home tab.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                return tab.getChildFragmentManager().findFragmentById(R.id.fragment);
            }
        }
        return null;
    }

    private static String at(double lat, double lng) {
        // Five decimals in Locale.US, so the decimal separator is always a dot: 31.2301 becomes
        // "31.23010".
        return String.format(Locale.US, "%.5f,%.5f", lat, lng);
    }

    private static List<String> points(List<LatLng> path) {
        List<String> out = new ArrayList<>();
        for (LatLng p : path) {
            out.add(at(p.latitude, p.longitude));
        }
        return out;
    }

    /**
     * "none" for a marker without an icon and "picture" for a resource id of 0. Otherwise it
     * returns the resource's entry name, for example fire_tag.
     */
    private static String icon(Object descriptor, int resource) {
        return descriptor == null ? "none" : resource == 0 ? "picture"
                : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resource);
    }

    /** What the map holds: markers "lat,lng icon", circles "circle lat,lng radius", lines "line lat,lng ...". */
    private static List<String> drawn(Fragment fragment) {
        List<String> out = new ArrayList<>();
        // With no view yet, the list stays empty, so waitFor keeps polling instead of failing.
        View view = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.map);
        // A MapView under R.id.map means AMap. Otherwise R.id.map holds a SupportMapFragment whose
        // GoogleMap is read.
        if (view instanceof MapView) {
            AMap map = ((MapView) view).getMap();
            for (com.amap.api.maps2d.model.Marker m : map.getMarkers()) {
                out.add(at(m.getPosition().latitude, m.getPosition().longitude) + " " + icon(m.getIcon(), m.getIcon() == null ? 0 : m.getIcon().getResourceId()));
            }
            for (com.amap.api.maps2d.model.Circle c : map.getCircles()) {
                // The radius is rounded to a whole number, so the strings compare as "circle
                // lat,lng 100".
                out.add("circle " + at(c.getCenter().latitude, c.getCenter().longitude) + " " + Math.round(c.getRadius()));
            }
            for (com.amap.api.maps2d.model.Polyline line : map.getPolylines()) {
                StringBuilder s = new StringBuilder("line");
                for (com.amap.api.maps2d.model.LatLng p : line.getPoints()) {
                    s.append(' ').append(at(p.latitude, p.longitude));
                }
                out.add(s.toString());
            }
        } else if (view != null) {
            GoogleMap map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
            for (com.google.android.gms.maps.model.Marker m : map.getMarkers()) {
                out.add(at(m.getPosition().latitude, m.getPosition().longitude) + " " + icon(m.getIcon(), m.getIcon() == null ? 0 : m.getIcon().getResourceId()));
            }
            for (com.google.android.gms.maps.model.Circle c : map.getCircles()) {
                out.add("circle " + at(c.getCenter().latitude, c.getCenter().longitude) + " " + Math.round(c.getRadius()));
            }
            for (com.google.android.gms.maps.model.Polyline line : map.getPolylines()) {
                out.add("line " + String.join(" ", points(line.getPoints())));
            }
        }
        return out;
    }

    /** Taps the map's marker at this place. */
    private static void clickMarkerAt(Fragment fragment, double lat, double lng) {
        // Markers are matched on the five-decimal form from at(), and every match is clicked. idle
        // then lets the dialog appear.
        View view = fragment.getView().findViewById(R.id.map);
        if (view instanceof MapView) {
            AMap map = ((MapView) view).getMap();
            map.getMarkers().stream().filter(m -> at(lat, lng).equals(at(m.getPosition().latitude, m.getPosition().longitude))).forEach(map::clickMarker);
        } else {
            GoogleMap map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
            map.getMarkers().stream().filter(m -> at(lat, lng).equals(at(m.getPosition().latitude, m.getPosition().longitude))).forEach(map::clickMarker);
        }
        idle();
    }

    /**
     * Depth-first in child order: each TextView's text is added, and the children of other groups
     * are walked.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
