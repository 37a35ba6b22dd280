package com.dravavex.android;

/**
 * The app under Robolectric: a device gives every app a native library folder, which Fresco's
 * SoLoader reads at start; Robolectric leaves it unset.
 */
public class TestApplication extends DravaVexBaseApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
