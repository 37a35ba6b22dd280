/*
 * Abstract Application base that stores itself as a process-wide singleton in onCreate and
 * initializes the image loader. When the subclass's catchCrash returns true, it installs a default
 * handler that appends uncaught stack traces to crash.log and then delegates. Subclasses supply
 * the server, the crash flag and a unique app name.
 */
package com.zero.commonlibrary;

import android.app.Application;

import com.zero.commonlibrary.core.Server;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.log.Logger;
import com.zero.commonlibrary.util.FilePathUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 应用基类：保存实例，初始化图片加载(Fresco)，按需开启崩溃日志
 */
public abstract class CommonBaseApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null if called before then.
     */
    private static CommonBaseApplication instance;

    public static CommonBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.initialize(this);
        if (catchCrash()) {
            catchUncaughtException();
        }
    }

    /**
     * 未捕获的异常写入日志目录后，再交给系统原来的处理器
     */
    private void catchUncaughtException() {
        // The previous handler is captured before replacing it so that the normal crash behaviour
        // still runs afterwards.
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // FileWriter opens in append mode, so each crash adds to crash.log rather than
            // replacing it; try-with-resources closes the writer even if printing fails.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(FilePathUtils.getLogFolder(), "crash.log"), true))) {
                e.printStackTrace(writer);
            } catch (Exception writeError) {
                // A write failure is only logged, so the captured handler below is still reached.
                Logger.getLogger(CommonBaseApplication.class).e("crash log", writeError);
            }
            if (system != null) {
                system.uncaughtException(thread, e);
            }
        });
    }

    //服务器地址
    public abstract Server getServer();

    //是否开启错误报告
    public abstract boolean catchCrash();

    //app 唯一名称
    public abstract String getAppUniqueName();
}
