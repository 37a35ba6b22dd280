/*
 * Thin wrapper over android.util.Log that tags messages with the simple name of the class given to
 * getLogger; it has only error-level methods, and each getLogger call returns a new instance.
 */
package com.zero.commonlibrary.log;

import android.util.Log;

/**
 * 以类名为 tag 的日志
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    public void e(String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
