/*
 * Handles download-finished broadcasts to install an app update. onReceive compares the
 * broadcast's download id with the id saved under doanload_id in shared preferences and ignores
 * any other download. On Android O and later, checkSelfPermission must also report the
 * install-packages permission as granted, or only a toast is shown. installAPK then takes one of
 * two paths: below Android M it opens the download manager's URI directly, and from M on it looks
 * the finished download up again through queryDownloadedApk and opens that file through a
 * FileProvider URI with read access granted.
 */
package com.dravavex.android.receiver;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dravavex.android.R;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.ToastUtils;

import java.io.File;

public class VersionUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both this extra and the stored id default to -1, so a broadcast with no id still passes
        // the check when no id has been saved.
        long enqueuedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        long downloadId = SharedPreferencesManager.getInstance(context).getValue("doanload_id", -1L);
        if (downloadId != enqueuedId) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.REQUEST_INSTALL_PACKAGES)
                    == PackageManager.PERMISSION_GRANTED) {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // getUriForDownloadedFile returns null when the download did not succeed; the URI
                // is used only by the pre-M branch of installAPK.
                Uri uri = dManager.getUriForDownloadedFile(enqueuedId);
                installAPK(context, uri);
            } else {
                ToastUtils.show(context, "应用更新停止，请在应用管理中开放安装应用更新权限！");
            }
        } else {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = dManager.getUriForDownloadedFile(enqueuedId);
            installAPK(context, uri);
        }

    }

    private void installAPK(Context context, Uri uri) {
        Intent installIntent;
        // Below M the raw download URI goes straight to the installer; setDataAndType replaces the
        // type and data set on the lines before it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addCategory("android.intent.category.DEFAULT");
            installIntent.setType("application/vnd.android.package-archive");
            installIntent.setData(uri);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        } else {
            // From M on, the uri argument is not used; the file is found again from the stored id,
            // and nothing happens if it is absent.
            File apk = queryDownloadedApk(context);
            if (apk != null && apk.exists()) {
                openFile(apk, context);
            }
        }
    }

    /**
     * Returns the stored download's local file only if the download manager lists it as
     * successful, and null otherwise, including when no id was saved (-1) or the row has no local
     * URI. The local URI column holds a file URI string, and its path becomes the File.
     */
    public static File queryDownloadedApk(Context context) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = SharedPreferencesManager.getInstance(context).getValue("doanload_id", -1L);
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur
                            .getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                // Closed whether or not a row was found.
                cur.close();
            }
        }
        return targetApkFile;
    }

    private void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving installer read the content URI this app grants, instead of being
        // handed a bare file path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//读权限
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(file);
        // The authority must match a FileProvider declared by the app, and getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, "Dravavex.fileprovider", file);
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, context.getString(R.string.apk_not_exist));
        }
    }

    /**
     * Maps the text after the last dot, lower-cased, to a MIME type: update.APK gives apk and so
     * application/vnd.android.package-archive. With no dot, lastIndexOf returns -1 and the whole
     * name is looked up, and an unknown extension gives null.
     */
    private String getMIMEType(File f) {
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName
                .substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();

        /* 依扩展名的类型决定MimeType */
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }
}
