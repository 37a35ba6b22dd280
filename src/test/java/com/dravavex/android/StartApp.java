/*
 * Runs the launch sequence under Robolectric with the requested permissions granted. It starts
 * SplashActivity, then builds each activity that the current one started, from the recorded
 * intent, until an activity starts nothing. Before moving on it prints the screen's class name and
 * each visible non-empty text in its view tree. It asserts nothing and fails only on an exception
 * or an activity class that cannot be loaded.
 */
package com.dravavex.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavex.android.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the backend stand-in, then the launcher with its permissions granted,
 * through to MainActivity, printing the texts each screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws ClassNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.setupActivity(SplashActivity.class);
        // Advances the main looper 200 ms so work the splash posted runs before its started intent
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            print(activity);
            // The next class is loaded by name from the intent's component and built with that
            // intent, so its extras reach it.
            activity = Robolectric.buildActivity(RuntimeEnvironment.getApplication().getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            waitFor(() -> true);
        }
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
