/*
 * Shows a full-screen splash layout, then checks six runtime permissions (camera, microphone,
 * location and storage) through SplashActivityPermissionsDispatcher. Once all are held, it
 * initialises push, IM and crash reporting, opens MainActivity and finishes. If any are refused,
 * one denial dialog appears, and its confirm button starts the same check again. next() is reached
 * only through grantPermission, so the flow goes on only once every listed permission is granted.
 */
package com.dravavex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.dravavex.android.R;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.manager.DravaVexIMManager;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.zero.commonlibrary.util.DeviceUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Deferred by 100 ms on the decor view's message queue, so onCreate returns and the layout
        // is set before the permission check or any system dialog begins.
        getWindow().getDecorView().postDelayed(() -> {
            SplashActivityPermissionsDispatcher.grantPermissionWithPermissionCheck(this);
        },100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the device locale in the shared ServerUrls.lang, then starts push, IM and crash
     * reporting before MainActivity is launched, so those services are initialised first.
     */
    private void next() {
        ServerUrls.lang = DeviceUtils.getLocale(SplashActivity.this);
        // JPush init.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // im init.
        DravaVexIMManager.getInstance().imInit();
        // Bugly init.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing drops the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Called only by the dispatcher, either at once when all six permissions are already held or
     * after a request reports every entry granted; this set must stay in step with the
     * dispatcher's array.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NeedsPermission({
            Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    void grantPermission() {
        next();
    }

    /**
     * Shown when the camera or microphone entry is still missing; confirm repeats the full check,
     * which requests whatever is not yet held.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO})
    void pemissionCameraAndAudioDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_deny_camera)
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    SplashActivityPermissionsDispatcher.grantPermissionWithPermissionCheck(this);

                })
                .create().show();
    }

    /**
     * Reached only when camera and microphone are held but a location permission is not; confirm
     * re-runs the check.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void permissionLocationDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_deny_location)
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    SplashActivityPermissionsDispatcher.grantPermissionWithPermissionCheck(this);

                })
                .create().show();
    }
    /**
     * The dispatcher's fallback branch, used when neither earlier group is missing; confirm
     * re-runs the check.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionStorageDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_deny_storage)
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    SplashActivityPermissionsDispatcher.grantPermissionWithPermissionCheck(this);

                })
                .create().show();
    }
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
    void permissionPhoneStateDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_deny_phone)
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    SplashActivityPermissionsDispatcher.grantPermissionWithPermissionCheck(this);

                })
                .create().show();
    }

    /**
     * Forwards only grantResults to the dispatcher, which picks between continuing and one of the
     * denial dialogs.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
