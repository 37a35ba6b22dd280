package com.dravavex.android;

/**
 * The app under Robolectric: a device gives every app a native library folder, which Fresco's
 * SoLoader reads at start; Robolectric leaves it unset. Retrofit picks its Android platform (replies
 * delivered on the main looper, as on a device) only on a VM named Dalvik.
 */
public class TestApplication extends DravaVexBaseApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
