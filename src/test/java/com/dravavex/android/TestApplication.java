package com.dravavex.android;

import retrofit2.Retrofit;

/**
 * The app under Robolectric: a device gives every app a native library folder, which Fresco's
 * SoLoader reads at start; Robolectric leaves it unset. A device's VM is also named "Dalvik",
 * which is how Retrofit picks its Android platform, the one that hands replies to the main thread.
 */
public class TestApplication extends DravaVexBaseApplication {
    @Override
    public void onCreate() {
        // The cache dir exists on every app, so SoLoader has a folder to read.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();   // Retrofit's platform is chosen once, here
        // Restored at once, so code that runs later sees the real VM name.
        System.setProperty("java.vm.name", vm);
        super.onCreate();
    }
}
