// Stand-in for Bugly's crash reporting (the copy bundled with the Tencent IM SDK): reports nothing.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
