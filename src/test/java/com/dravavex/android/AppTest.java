package com.dravavex.android;

import android.net.Uri;
import android.os.Looper;

import com.dravavex.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on the port of the server_host setting, and the
 * main looper is run until the replies from OkHttp's threads have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by every test in a class. It is started on first use and stopped after the class.
     */
    protected static StubServer server;

    @Before
    public void startServer() throws IOException {
        // Started only once per class, so later tests reuse the same port and the server's state.
        if (server == null) {
            server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_host)).getPort());
        }
    }

    /** Frees the port for the next class, which may run in another sandbox (another graphics mode). */
    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs only the main-looper tasks already due. Delayed posts wait for waitFor or idleFor.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all, checked between 10 ms steps.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Both clocks move on: the looper's delayed posts run, and the real sleep lets
            // OkHttp's threads deliver their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
