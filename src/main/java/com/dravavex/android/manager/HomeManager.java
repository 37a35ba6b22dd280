/*
 * Loads the home map events and checks for a newer app build. updateVersion fetches an
 * UpdateVersionModel and compares its user version code with the installed versionCode. When the
 * installed one is lower, it shows a confirm dialog; confirming either queues the APK with the
 * system DownloadManager or opens the app detail page through DeviceUtils. downloadAPK writes only
 * inside the app's external files directory, enforced by isInsideDir, and stores the download id
 * in shared preferences. Both methods rely on the inherited activity for package info, the dialog
 * and system services.
 */
package com.dravavex.android.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dravavex.android.R;
import com.dravavex.android.callback.DravaVexBaseCallback;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.http.service.HomeService;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.HomeModel;
import com.dravavex.android.model.UpdateVersionModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.manager.CommonBaseManager;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.LocalUtil;
import com.zero.commonlibrary.util.ToastUtils;

import java.io.File;
import java.io.IOException;

import retrofit2.Response;

public class HomeManager extends CommonBaseManager<HomeModel, HomeService>
{
    public HomeManager(Context ctx) {
        super(ctx);
    }


    @Override
    protected HomeService getServiceClass() {
        return retrofit.create(HomeService.class);
    }


    public void getHomeMapData(SimpleCallback<ApiResponse<EventModel>> callback) {
        service.getHomeMapData().enqueue(new DravaVexBaseCallback<ApiResponse<EventModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<EventModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    public void updateVersion() {
        service.getUpdateVersion().enqueue(new DravaVexBaseCallback<UpdateVersionModel>() {
            @Override
            public void onSuccess(Response<UpdateVersionModel> response) {
                PackageManager pm = activity.getPackageManager();
                // Any exception in this block, such as a NameNotFoundException from
                // getPackageInfo, is caught and printed, so no dialog is shown.
                try {
                    int versionCode = pm.getPackageInfo(activity.getPackageName(), 0).versionCode;

                    // Example: installed versionCode 12 with getUserVersionCode() 13 shows the
                    // dialog; 13 against 13 shows nothing.
                    if (versionCode < response.body().getUserVersionCode()) {
                        new NormalDialog()
                                .setLeftText(ctx.getString(R.string.cancel))
                                .setRightText(ctx.getString(R.string.sure))
                                .setRightClickListener(view -> {
                                    // On confirm, when LocalUtil.isChinaSimCard(ctx) is true, a
                                    // toast is shown and the APK at getUserLink() is downloaded,
                                    // named with getUserVersionCodeTxt(). Otherwise
                                    // launchAppDetail receives this package name and the
                                    // "com.android.vending" package string.
                                    if (LocalUtil.isChinaSimCard(ctx)) {
                                        ToastUtils.show(ctx, ctx.getString(R.string.check_in_notify_bar));
                                        downloadAPK(response.body().getUserLink(), response.body().getUserVersionCodeTxt());
                                    } else {
                                        DeviceUtils.launchAppDetail(activity.getPackageName(), "com.android.vending");
                                    }
                                })
                                .setTitle(activity.getString(R.string.new_version_notify))
                                .show(activity.getSupportFragmentManager(), "version_update_dialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The version text becomes part of the file name. For example, version "1.2.0" gives
     * thewulus-1.2.0.apk directly inside the external files directory.
     */
    final void downloadAPK(String url, String version) {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The bitwise OR of the two flags lets the download run over either mobile data or Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        File baseDir = new File(String.valueOf(activity.getExternalFilesDir(null)));
        File destinationFile = new File(activity.getExternalFilesDir(null)
                + File.separator + "thewulus-" + version + ".apk");
        // A version string containing "../" could resolve outside the base directory. The
        // canonical-path check then returns early and nothing is queued.
        if (!isInsideDir(baseDir, destinationFile)) {
            return;
        }
        // An existing file with the same name is deleted first, so the destination path is free
        // before the request is queued.
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
        // 设置下载文件存放路径
        request.setDestinationUri(Uri.fromFile(destinationFile));
        // 设置显示信息
        request.setTitle("thewulus-" + version + ".apk");
        request.setDescription(ctx.getString(R.string.download_desc));
        // 设置文件类型
        request.setMimeType("application/vnd.android.package-archive");

        // 把下载任务交给下载管理器，返回刚进入下载队列的下载任务id
        long id = downloadManager.enqueue(request);
        // The id returned by enqueue is saved under the key "doanload_id" so this download can be
        // looked up later.
        SharedPreferencesManager.getInstance(ctx).saveData("doanload_id", id);
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For example, base
     * /data/files and file /data/files/../x.apk become /data/files and /data/x.apk, which fails
     * the prefix test. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding a trailing separator keeps a sibling such as /data/files2/x.apk from passing
            // as inside /data/files.
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
