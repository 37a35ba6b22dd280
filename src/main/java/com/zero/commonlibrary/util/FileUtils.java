/*
 * File helpers that create a file together with its missing parent directories, expose the
 * external storage root and map empty paths to null.
 */
package com.zero.commonlibrary.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 创建文件，缺少的上级目录一并创建；已存在则直接返回
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Parents are created first because createNewFile does not create missing directories.
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned whether or not creation succeeded.
        return file;
    }

    public static String getExternalStorageDirectoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 空路径返回 null
     */
    public static File getFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }
}
