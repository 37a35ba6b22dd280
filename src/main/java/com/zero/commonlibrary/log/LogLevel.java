/*
 * Levels ordered by priority. NONE uses Integer.MAX_VALUE so it sits above every real level, and a
 * threshold set to it admits nothing.
 */
package com.zero.commonlibrary.log;

/**
 * 日志级别，priority 与 android.util.Log 一致
 */
public enum LogLevel {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), NONE(Integer.MAX_VALUE);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
