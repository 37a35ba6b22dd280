/*
 * Formats a Date with the caller's pattern in the default locale; a new SimpleDateFormat per call
 * means concurrent callers share no formatter state.
 */
package com.zero.commonlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 按 pattern 格式化日期，如 "MM-dd"；date 为空返回 ""
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
