package com.dravavex.android.event;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravavex.android.AppTest;
import com.dravavex.android.activity.account.PhoneLoginActivity;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.EventDetailModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zero.commonlibrary.activity.CommonBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Sessions, events and device fixes for the event tests; the server is read back over its own HTTP API. */
public abstract class EventTestBase extends AppTest {
    /**
     * Seeded from the clock so repeated runs against the same server register unused numbers; e.g.
     * 1234567 ms gives 34567, so the first session's phone is "13900034568".
     */
    private static int phones = (int) (System.currentTimeMillis() % 100000);
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    /** A new account on the stand-in with a head picture, logged in through UserManager.phoneLogin, then into IM; returns its user id. */
    protected int session(String nickname) {
        // what the splash screen starts
        cn.jpush.android.api.JPushInterface.init(RuntimeEnvironment.getApplication());
        DravaVexIMManager.getInstance().imInit();
        // Pre-increment: each session takes a fresh number, and phone() returns the last one
        // taken.
        String phone = "139" + String.format("%08d", ++phones);
        // The code must be requested before registering, or server.verifyCode(phone) has nothing
        // to hand back.
        call("user/phoneVerifyCode", "phone=" + phone + "&area=86");
        JsonObject user = call("user/register/phone", "mobilePhone=" + phone + "&password=pw&nickname=" + enc(nickname)
                + "&mobileArea=86&verifyCode=" + server.verifyCode(phone));
        // Uploaded with the token from registration, before the app logs in, so the account
        // already has a picture when screens load.
        headPicture(user.get("access_token").getAsString());
        return login(phone);
    }

    protected int login(String phone) {
        // The login screen only serves as a context for UserManager; it is tracked in opened and
        // closed after the test.
        CommonBaseActivity host = open(PhoneLoginActivity.class);
        new UserManager(host).phoneLogin(phone, "pw", "86", null);
        // Waits until the stored login is this phone, not merely any login left from an earlier
        // session.
        waitFor(() -> new UserManager(host).hasLogin() && new UserManager(host).getLoginUser().getUser().getMobile().equals(phone));
        // The IM of the previous identity is torn down before this id logs in.
        DravaVexIMManager.getInstance().onDestroy();
        idle();
        int id = new UserManager(host).getLoginUser().getUser().getUserId();
        DravaVexIMManager.getInstance().imLogin(String.valueOf(id), "", null);
        // Returns only once the IM reports this id as its user.
        waitFor(() -> String.valueOf(id).equals(DravaVexIMManager.getTimUser()));
        return id;
    }

    /** A new process: the session is read back from the prefs (IM stays logged in). */
    protected static void restart() {
        // The static session is dropped, so the next UserManager read goes back to the prefs; a
        // renamed field fails here as an AssertionError.
        try {
            java.lang.reflect.Field user = UserManager.class.getDeclaredField("loginUserModel");
            user.setAccessible(true);
            user.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Does not advance the counter; before any session it gives the seed itself.
     */
    protected String phone() {
        return "139" + String.format("%08d", phones);
    }

    /** An event posted through EventManager.postEvent with a picture; returns its id. */
    protected int postEvent(int type, double lat, double lng) {
        // A one-slot array, because the callback lambda cannot assign a local.
        EventDetailModel[] out = new EventDetailModel[1];
        new EventManager(open(PhoneLoginActivity.class)).postEvent(0, 0, 0, 2, lat, lng, "place", "detail", "", type,
                picture().getPath(), data -> out[0] = data.getInfo());
        waitFor(() -> out[0] != null);
        return out[0].getUserEventId();
    }

    /**
     * Rewrites the same cache file on every call, so each caller gets a fresh 4×4 PNG.
     */
    protected static File picture() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (OutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** A head picture on the stand-in, so avatar-gated screens load it from there. */
    private static void headPicture(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                    + "/user/headpic/save?access_token=" + token).openConnection();
            c.setDoOutput(true);
            // The boundary here must match the "--b0" delimiters written below, and the body must
            // end with "--b0--".
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (OutputStream out = c.getOutputStream()) {
                out.write("--b0\r\nContent-Disposition: form-data; name=\"images\"; filename=\"h.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.write(java.nio.file.Files.readAllBytes(picture().toPath()));
                out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response is what completes the request; an error status throws
            // IOException and fails the test.
            c.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The event as the current session sees it. */
    protected static JsonObject event(int id) {
        return call("fraternity/user/event/detail", "id=" + id).getAsJsonObject("info");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the stand-in with the current session's token. */
    protected static JsonObject call(String path, String query) {
        try {
            // The token is whatever the app holds now; after signOut it is empty.
            String token = enc(ServerUrls.ACCESS_TOKEN);
            URL url = new URL("http://127.0.0.1:" + server.getPort() + "/" + path + "?access_token=" + token + "&" + query);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // "\\A" makes the whole body a single token; an empty body throws
            // NoSuchElementException from next().
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's position, as a last known GPS fix and an update. */
    protected static void fix(double lat, double lng) {
        // Both location permissions are granted before the fix is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(20);
        // Stamped with the current wall clock and elapsed-realtime clock, so the fix reads as new
        // on either clock.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Stored as the last known fix for code that reads it once, and also delivered to
        // listeners already registered.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    protected <T extends android.app.Activity> T open(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    protected <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        return open(Robolectric.buildActivity(type, intent));
    }

    private <T extends android.app.Activity> T open(ActivityController<T> controller) {
        // Recorded before setup so closeAll can tear it down.
        opened.add(controller);
        T activity = controller.setup().get();
        // a device's first traversal of a shown window tells its views they are visible; Fresco loads then
        shown(activity.getWindow().getDecorView());
        idle();
        return activity;
    }

    /** What a device's first traversal of a shown window does: its shown views hear they are visible (Fresco loads then). */
    protected static void shown(View view) {
        // Hidden views and everything under them are skipped.
        if (view.isShown()) {
            view.onVisibilityAggregated(true);
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                shown(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void closeAll() {
        for (ActivityController<?> c : opened) {
            // Screens already destroyed, for example by the test itself, are not taken through the
            // lifecycle again.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle();
    }

    /** The screens close, and the next test starts signed out, as a new install does. */
    @org.junit.After
    public void signOut() {
        try {
            // The session is reset in finally, so a failure while closing screens does not carry a
            // login into the next test.
            closeAll();
        } finally {
            restart();
            // The stored login is cleared too, or restart() would read the old session back.
            com.zero.commonlibrary.manager.SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication())
                    .saveData(com.dravavex.android.constants.SharedPreferencesConstants.LOGIN_USER_KEY, "");
            ServerUrls.ACCESS_TOKEN = "";
            DravaVexIMManager.getInstance().onDestroy();
            idle();
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A click on a view, then the main looper runs (ButterKnife takes one click per frame). */
    protected static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Row `position` of a list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // Null if the row has no view holder after scrolling, which fails here with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks view `id` in row `position` (-1: the row). */
    protected static void clickRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (id == -1 ? row : row.findViewById(id)).performClick();
        idle();
    }
}
