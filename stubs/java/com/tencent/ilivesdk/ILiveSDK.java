// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk;

import android.content.Context;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private final ReportEngine reportEngine = new ReportEngine();
    private Context appContext;

    /** The usage reporter; reports nothing here. */
    public static class ReportEngine {
        public void init() {
        }
    }

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /**
     * appId and accountType are ignored; only the context is kept.
     */
    public void initSdk(Context context, int appId, int accountType) {
        appContext = context.getApplicationContext();
    }

    /** Null until initSdk. */
    public Context getAppContext() {
        return appContext;
    }

    public ReportEngine getReportEngine() {
        return reportEngine;
    }
}
