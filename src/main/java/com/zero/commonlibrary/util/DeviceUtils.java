/*
 * Static device and environment helpers that keep their results in public static fields.
 * loadScreenInfo, or logScreenInfo, fills the shared DisplayMetrics once. getScreenWidth,
 * getScreenHeight and px2dp throw while it is still null, and getDensity, dp2px and sp2px read it
 * without a check, so screen info must be loaded from an Activity before any of them run.
 * fillDeviceInfo fills the identity, network, version and channel fields, and sets deviceId and
 * network only while they are empty. The other methods query system services, read /proc files or
 * look up hidden resources by reflection, and the status bar height is cached after the first
 * lookup that succeeds.
 */
package com.zero.commonlibrary.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.zero.commonlibrary.CommonBaseApplication;
import com.zero.commonlibrary.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";
    /**
     * Set by fillDeviceInfo from the package versionName; empty until then.
     */
    public static String version = "";

    /**
     * Stays 1 until fillDeviceInfo reads the real versionCode.
     */
    public static int versionCode = 1;

    public static String systemVersion = "";

    public static String deviceId = "";

    /**
     * Copied from dm.density when screen info loads; 0 before that.
     */
    public static float Density;

    /**
     * From the CHANNEL meta-data entry; becomes null if the bundle exists but has no such key.
     */
    public static String channel = "";

    /**
     * Cached result of fillNetworkType; once it is non-empty, fillDeviceInfo does not refresh it.
     */
    public static String network = "";

    // 显示屏属性.
    private static DisplayMetrics dm = null;

    public static void loadScreenInfo(Activity activity) {
        // The dm == null guard makes this a one-time load: later calls, even from another
        // Activity, keep the first metrics.
        if (activity != null && dm == null) {
            dm = new DisplayMetrics();

            Display display = activity.getWindowManager().getDefaultDisplay();

            display.getMetrics(dm);

            // Must come after getMetrics, because getDensity reads from dm.
            Density = getDensity();
        }
    }

    public static int getScreenWidth() {
        if (dm == null) {
            throw new NullPointerException("DisplayMetrics is NULL, should invoke DeviceUtils.loadScreenInfo(activity) first!");
        }

        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        if (dm == null) {
            throw new NullPointerException("DisplayMetrics is NULL, should invoke DeviceUtils.loadScreenInfo(activity) first!");
        }

        return dm.heightPixels;
    }

    /**
     * Only Wi-Fi is read from the active network; everything else asks TelephonyManager. Unknown
     * (no connection) gives "", and any type not listed as 2G or 3G is reported as "4G".
     */
    public static String fillNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi is checked first, so the mobile radio type is only consulted when the active
        // network is not Wi-Fi.
        if ((info != null) && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int nt = tm.getNetworkType();
        if (nt == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return "";
        } else if (nt == TelephonyManager.NETWORK_TYPE_UMTS || nt == TelephonyManager.NETWORK_TYPE_HSDPA || nt == TelephonyManager.NETWORK_TYPE_EVDO_0
                || nt == TelephonyManager.NETWORK_TYPE_EVDO_A || nt == TelephonyManager.NETWORK_TYPE_EVDO_B || nt == TelephonyManager.NETWORK_TYPE_HSUPA
                || nt == TelephonyManager.NETWORK_TYPE_HSPA || nt == TelephonyManager.NETWORK_TYPE_HSPAP || nt == TelephonyManager.NETWORK_TYPE_EHRPD) {
            return "3G";
        } else if (nt == TelephonyManager.NETWORK_TYPE_EDGE || nt == TelephonyManager.NETWORK_TYPE_GPRS || nt == TelephonyManager.NETWORK_TYPE_CDMA
                || nt == TelephonyManager.NETWORK_TYPE_1xRTT) {
            return "2G";
        } else {
            return "4G";
        }
    }

    public static float getDensity() {
        // Has no null check: a call before the screen info is loaded throws NullPointerException.
        return dm.density;
    }

    /**
     * 获取屏幕信息字符串.
     */
    public static String logScreenInfo(Activity activity) {
        String ret = "";
        if (activity != null) {
            // Fills dm and Density as a side effect, as loadScreenInfo does.
            if (dm == null) {
                dm = new DisplayMetrics();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                Density = getDensity();
            }
            ret = "ScreenInfo [width=" + dm.widthPixels + ", height=" + dm.heightPixels + ", density=" + dm.density
                    + ", densityDpi=" + dm.densityDpi + ", xDpi=" + dm.xdpi + ", yDpi=" + dm.ydpi + ", scaledDensity="
                    + dm.scaledDensity + "]";
        }
        return ret;
    }

    /**
     * 屏幕是否锁屏.
     */
    public static boolean isScreenLocked(Context c) {
        if (c != null) {
            KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
            return km.inKeyguardRestrictedInputMode();
        }
        return false;
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Null until screen info is loaded.
        return dm;
    }

    /**
     * 检查wifi状态是否可用或者已开启.
     */
    public static boolean isWifiOk(Context context) {
        if (context == null) {
            return false;
        }

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return (wm != null && wm.isWifiEnabled());
    }

    public static String getCpuInfo() {
        // shellExce returns null on any failure, and getCpuInfo then returns null as well.
        String str = shellExce(new String[]{"/system/bin/cat", "/proc/cpuinfo"});
        if (str != null) {
            // The output is collapsed into one line: "processor\t: 0\n" becomes "processor:0".
            str = str.replaceAll("\t", "");
            str = str.replaceAll("\n", "");
            str = str.replaceAll(" ", "");
        }
        return str;
    }

    /*
    * 执行命令并阻塞读取其输出
    */

    private static String shellExce(String[] command) {

        // Stays null unless the whole output is read, so any exception during start or read gives
        // a null result.
        String result = null;

        Process process = null;

        ByteArrayOutputStream bas = null;

        InputStream in = null;

        try {

            ProcessBuilder builder = new ProcessBuilder(command);

            process = builder.start();

            bas = new ByteArrayOutputStream();

            in = process.getInputStream();

            int nextByte = -1;

            // Reads standard output one byte at a time and blocks until the process closes it;
            // standard error is not read.
            while (-1 != (nextByte = in.read())) {

                bas.write(nextByte);

            }

            // Decodes the bytes with the platform default charset.
            result = new String(bas.toByteArray());

        } catch (Exception e) {

        } finally {

            // The process is destroyed only after its output has been read, or after a failure.
            if (null != process)

                process.destroy();

            try {

                if (null != bas)

                    bas.close();

                if (null != in)

                    in.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return result;

    }


    public static String getPeerid(Context context) {
        String peerid = "";
        if (context != null) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.getConnectionInfo() != null) {

                // The MAC address plus a fixed suffix has its colons, commas and dots removed and
                // is then upper-cased. A null MAC concatenates as the text "null", which becomes
                // "NULL" followed by the suffix.
                peerid = wm.getConnectionInfo().getMacAddress() + "004V";
                peerid = peerid.replaceAll(":", "").replaceAll(",", "").replaceAll("[.]", "");
                peerid = peerid.toUpperCase();
            }
        }
        return peerid;
    }

    public static int sp2px(float sp) {
        // Rounds half up: 15 sp at scaledDensity 1.5 gives 22.5 + 0.5, so 23 px. Like dp2px, it
        // needs dm to be loaded.
        return (int) (sp * dm.scaledDensity + 0.5f);
    }


    public static void fillDeviceInfo(Context context) {

        Context appContext;
        // Only an Activity or an Application context goes ahead; any other context, such as a
        // Service, leaves every field untouched. The calls below still use the original context,
        // not appContext.
        if (context instanceof Activity) {
            appContext = context.getApplicationContext();
        } else if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = null;
        }

        if (appContext != null) {

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = fillDeviceId(context);
            }

            if (TextUtils.isEmpty(network)) {
                network = fillNetworkType(context);
            }

            // If a package lookup throws, the fields after it are skipped; for example,
            // systemVersion stays empty.
            try {
                // get version name & code
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
                versionCode = info.versionCode;

                //get version channel
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Without a meta-data bundle the channel stays as it was.
                if (appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("CHANNEL");
                }

                //get android version
                systemVersion = android.os.Build.VERSION.RELEASE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String fillDeviceId(Context context) {

        if (context != null) {

            // An id that was already filled is reused without asking TelephonyManager again.
            if (TextUtils.isEmpty(deviceId)) {

                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm != null) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.show(context, context.getString(R.string.no_phone_state_permission));
                        // A missing permission returns "" at once and skips the Wi-Fi fallback
                        // below; the toast appears on every such call.
                        return "";
                    } else {
                        deviceId = tm.getDeviceId();
                    }
                }
            }
        }


        // The fallback covers a null context, a missing TelephonyManager and an empty device id;
        // getPeerid itself returns "" for a null context.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getPeerid(context);
        }

        return deviceId;
    }

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 检测网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetConnected = false;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isNetConnected = true;
                        }
                    }
                }
            }
        }
        return isNetConnected;
    }

    public static int dp2px(float dp) {
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * dm.density + 0.5f);
    }


    public static int px2dp(float pxValue) {
        if (dm == null) {
            throw new NullPointerException("DisplayMetrics is NULL, should invoke DeviceUtils.loadScreenInfo(activity) first!");
        }
        final float scale = dm.density;
        // 100 px at density 3 gives 33.33 + 0.5, truncated to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取手机号
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        if (context != null) {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Stops only when all three permissions are denied; any one that is granted lets the
            // lookup run.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(context, context.getString(R.string.no_phone_state_permission));
                return "";
            } else {
                phoneNumber = tManager.getLine1Number();
            }
        }
        // An all-zeros line number is treated as no number; a null from getLine1Number is passed
        // through as null.
        return TextUtils.equals(phoneNumber, "00000000000") ? "" : phoneNumber;
    }

    private static int statusBarHeight;

    public static int getStatusBarHeight(Context context) {
        // A value of 0 or less means not yet fetched or failed, so a failed lookup is retried on
        // every call.
        if (statusBarHeight <= 0) {
            try {
                // Reads the int resource id from a hidden internal R.dimen class by reflection and
                // turns it into pixels with the app's resources.
                Class p = Class.forName("com.android.internal.R$dimen");
                Object localObject = p.newInstance();
                Field field = p.getField("status_bar_height");
                int id = Integer.parseInt(field.get(localObject).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static boolean isSupportFullTheme() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    private static boolean hasSmartBar;
    private static boolean hasGetSmartBar;

    /**
     * 判断魅族「虚拟按键栏」是否存在
     */
    public static boolean hasFlymeSmartBar() {
        // hasGetSmartBar is set even when reflection fails, so a failure is cached as false and
        // not retried.
        if (hasGetSmartBar) {
            return hasSmartBar;
        }
        try {
            // Looks up a static hasSmartBar method on android.os.Build; where it does not exist,
            // the exception leaves the result false.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            hasSmartBar = ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception localException) {

        }
        hasGetSmartBar = true;
        return hasSmartBar;
    }

    private static int smartHeight = 0;

    /**
     * 获取魅族「虚拟按键栏」高度
     */
    public static int getSmartBarHeight(Context context) {
        // The cache is used only when hasSmartBar was set by hasFlymeSmartBar, so without that
        // call this lookup repeats every time.
        if (hasSmartBar && smartHeight > 0) {
            return smartHeight;
        }
        try {
            Class p = Class.forName("com.android.internal.R$dimen");
            Object localObject = p.newInstance();
            // Same reflection approach as getStatusBarHeight, with a different hidden dimension
            // name.
            Field field = p.getField("mz_action_button_min_height");
            int id = Integer.parseInt(field.get(localObject).toString());
            smartHeight = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smartHeight;
    }

    /**
     * 调转应用市场,并打开对应应用下载详情界面
     *
     * @param packageName 应用包名
     * @param marketPkg   应用市场包名
     */
    public static void launchAppDetail(String packageName, String marketPkg) {
        try {

            if (TextUtils.isEmpty(packageName))
                return;

            // A market: URI; with marketPkg set, the intent goes only to that app, and without it
            // the system chooses who handles it.
            Uri uri = Uri.parse("market://details?id=" + packageName);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonBaseApplication application = CommonBaseApplication.getInstance();
            application.getApplicationContext().startActivity(intent);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * 获取指定PID的进程名字
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the arguments separated by NUL characters with no newline, so readLine
            // returns the whole content, and trim then removes trailing NULs because they are at
            // or below the space character.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached after any failure, such as a pid that does not exist.
        return null;
    }

    /**
     * 获取当前系统的语言
     */
    public static String getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the first locale in the user's list is used; earlier versions
            // have a single configuration locale.
            return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            return context.getResources().getConfiguration().locale.getLanguage();
        }
    }

    /**
     * 判断当前系统是否是中文语言
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }


    /**
     * 输入两个尺寸,输入需要转换宽度,获取相应的高度
     */
    public static int getHeight(int fromSize, int toSize, int size) {

        // Scales size by toSize/fromSize in double, so the product cannot overflow int: 375 with
        // 750 to 1334 gives 667. A fromSize of 0 gives Infinity, which the cast turns into
        // Integer.MAX_VALUE.
        double realHeight = (double) size * toSize / fromSize;
        return (int) realHeight;
    }


}
