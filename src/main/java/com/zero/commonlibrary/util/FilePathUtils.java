/*
 * Builds per-app folders under the external storage root and makes sure they exist.
 * getAPP_FOLDER_PATH joins the storage root and the application's unique name once and caches the
 * result, and each folder getter appends a fixed subfolder name. createMkdirs then creates the
 * folder and an empty .nomedia file inside it. The getters return the path even if folder or file
 * creation failed.
 */
package com.zero.commonlibrary.util;

import android.os.Environment;
import android.text.TextUtils;

import com.zero.commonlibrary.CommonBaseApplication;

import java.io.File;
import java.io.IOException;

public class FilePathUtils {
    private static String APP_FOLDER_PATH;

    private final static String IMAGE_FOLDER = "image";
    private final static String CACHE_FOLDER = "cache";
    private final static String DOWNLOAD_FOLDER = "download";
    private final static String LOG_FOLDER = "log";

    public static String getImageFolder() {
        String itemPath = getAPP_FOLDER_PATH() + File.separator + IMAGE_FOLDER;
        return isExistFolderOrMkdirs(itemPath);
    }

    public static String getCacheFolder() {
        String itemPath = getAPP_FOLDER_PATH() + File.separator + CACHE_FOLDER;
        return isExistFolderOrMkdirs(itemPath);
    }

    public static String getDownloadFolder() {
        String itemPath = getAPP_FOLDER_PATH() + File.separator + DOWNLOAD_FOLDER;
        return isExistFolderOrMkdirs(itemPath);
    }

    public static String getLogFolder() {
        String itemPath = getAPP_FOLDER_PATH() + File.separator + LOG_FOLDER;
        return isExistFolderOrMkdirs(itemPath);
    }

    public static String getAPP_FOLDER_PATH() {
        // Computed on first use; CommonBaseApplication.getInstance() must already return the
        // running application by then.
        if (TextUtils.isEmpty(APP_FOLDER_PATH)) {
            APP_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + CommonBaseApplication.getInstance().getAppUniqueName();
        }
        return APP_FOLDER_PATH;
    }

    public static String isExistFolderOrMkdirs(String path) {
        createMkdirs(path);
        return path;
    }

    public static void createMkdirs(String path) {
        File fs = new File(path);
        if (!fs.exists()) {
            // A .nomedia file tells the Android media scanner to skip this folder, so cached
            // images do not show up in galleries.
            File f = new File(path + "/.nomedia");
            // The mkdirs result is ignored; if the folder could not be made, createNewFile throws
            // IOException, which is printed and swallowed.
            fs.mkdirs();
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The marker is also added to folders that already exist but do not have one yet.
            File f = new File(path + "/.nomedia");
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
