/*
 * Decides whether SplashActivity may go on. It calls grantPermission at once when all six
 * permissions are held; otherwise it requests them under code 0 and later maps the result to
 * grantPermission or to exactly one denial dialog.
 */
package com.dravavex.android.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_GRANTPERMISSION = 0;

    /**
     * Indexes 0–1 form the camera/audio group and 2–3 the location group;
     * onRequestPermissionsResult reads them by position, so reordering this array changes which
     * dialog appears.
     */
    private static final String[] PERMISSION_GRANTPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    /**
     * When every permission is already held, as after an earlier grant, no request is made and
     * grantPermission runs synchronously from here.
     */
    static void grantPermissionWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTPERMISSION)) {
            target.grantPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTPERMISSION, REQUEST_GRANTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        // Only request code 0 is handled. When every entry is granted the flow goes on; otherwise
        // the dialog of the first denied permission group is shown.
        if (requestCode == REQUEST_GRANTPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.grantPermission();
            } else if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTPERMISSION[0], PERMISSION_GRANTPERMISSION[1])) {
                target.pemissionCameraAndAudioDenied();
            } else if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTPERMISSION[2], PERMISSION_GRANTPERMISSION[3])) {
                target.permissionLocationDenied();
            } else {
                target.permissionStorageDenied();
            }
        }
    }
}
