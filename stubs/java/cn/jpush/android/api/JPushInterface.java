// Stand-in for the JPush SDK: no push server here; pushes are the broadcasts JpushReceiver handles.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.Set;

/** init makes a random registration id (once per process); alias and tags always succeed (code 0). */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static String registrationId;

    /**
     * Does nothing in this stub, while the JPush SDK switches its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            StringBuilder b = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 19; i++) {
                b.append(Character.forDigit(random.nextInt(16), 16));
            }
            registrationId = b.toString();
        }
    }

    /** "" before init. */
    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    /** Calls back later on the main thread with code 0 and the alias and tags given. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback cb) {
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> cb.gotResult(0, alias, tags));
        }
    }
}
