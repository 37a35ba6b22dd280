/*
 * Checks the splash screen's two permission outcomes. With all six granted, it finishes and starts
 * MainActivity, which has a four-page pager and next starts PhoneLoginActivity. With location
 * refused, it shows the location dialog and stays open.
 */
package com.dravavex.android;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.SplashActivity;
import com.dravavex.android.activity.account.PhoneLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Order matters: indexes 2 and 3, the two location permissions, are the ones the denial test
     * refuses.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedPermissionsLeadToMainActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 200 ms of looper time lets the splash act on the granted permissions before isFinishing
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-looper tasks so MainActivity's startup work, including starting the
        // next activity, completes before the assertions.
        idle();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        // no session yet: the login screen opens
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsItsDialog() {
        // Unlike the first test, nothing is granted before startup.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int[] results = new int[PERMISSIONS.length];
        // PERMISSION_GRANTED is 0, so only indexes 2 and 3, fine and coarse location, are denied
        // in this array.
        results[2] = results[3] = PackageManager.PERMISSION_DENIED;
        // Grants in the shadow match the result array, so any permission check the splash makes
        // agrees with the delivered results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[4], PERMISSIONS[5]);
        // Delivered directly with request code 0, so this depends on the splash handling that
        // code.
        splash.onRequestPermissionsResult(0, PERMISSIONS, results);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog message must equal the location-denial string from the splash's own
        // resources.
        assertEquals(splash.getString(R.string.permission_deny_location),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!splash.isFinishing());
    }
}
