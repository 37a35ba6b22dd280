/*
 * Date helpers built on SimpleDateFormat and Calendar. The day comparisons format both instants
 * with the shared yyyy-MM-dd formatter and compare the strings, so "same day" means the same
 * calendar day in the default time zone. The pattern-taking helpers build a new formatter on each
 * call and return null when parsing or formatting fails. The short and long wrappers fix the
 * pattern to date-only or date-time.
 */
package com.zero.commonlibrary.util;

import android.content.Context;

import com.zero.commonlibrary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    /**
     * Shared by every day-level method here; two instants give equal strings exactly when they
     * fall on the same local calendar day.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Spans in milliseconds as int (a day is 86,400,000, well inside int range); comparing them
     * with a long diff promotes them to long.
     */
    public final static int ONE_DAY = 24 * 60 * 60 * 1000;
    public final static int ONE_HOURS = 60 * 60 * 1000;
    public final static int ONE_MINUTES = 60 * 1000;

    /**
     * Returns a date string for anything older than one day, otherwise whole hours or minutes
     * (truncated), else "just now". Example: a diff of 2.5 hours gives count 2. Future timestamps
     * give a negative diff and fall through to "just now".
     */
    public static String computeHowLongAgo(Context context, long millisecond) {
        long diff = System.currentTimeMillis() - millisecond;
        int count = 0;
        String timeAgo = "";
        // The test is strict, so a diff of exactly one day is not shown as a date; it goes to the
        // hours branch and reads as 24 hours.
        if (diff > ONE_DAY) {
            timeAgo = dateFormat.format(new Date(millisecond));
        } else if (diff > ONE_HOURS) {// 一小时以上
            count = (int) (diff / ONE_HOURS);
            timeAgo = context.getString(R.string.hours_ago, count);
        } else if (diff > ONE_MINUTES) {// 一分钟以上
            // Integer division truncates: a diff of 3,599,000 ms gives 59 minutes, not 60.
            count = (int) (diff / ONE_MINUTES);
            timeAgo = context.getString(R.string.minutes_ago, count);
        } else {// 一分钟内
            timeAgo = context.getString(R.string.just_now);
        }
        return timeAgo;
    }


    public static String getTimeTitle(Context context, long created) {
        long currentTime = System.currentTimeMillis();
        String createdTitle = dateFormat.format(new Date(created));
        String today = dateFormat.format(new Date(currentTime));

        // Only the day strings are compared, so a timestamp later today also returns the "today"
        // string.
        if (createdTitle.equals(today)) {
            return context.getString(R.string.today);
        } else {
            return dateFormat.format(new Date(created));
        }
    }

    public static boolean isTimeBetweenToday(long time) {
        String today = dateFormat.format(new Date(System.currentTimeMillis()));
        String check = dateFormat.format(new Date(time));
        return today.equals(check);
    }


    /**
     * 给定时间加1天
     */
    public static String getTomorrowStr(long timeInMillis, SimpleDateFormat simpleDateFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Calendar.add carries into the month and year, so the last day of a month moves to the
        // first day of the next.
        calendar.add(Calendar.DATE, 1);
        return simpleDateFormat.format(calendar.getTime());
    }


    /**
     * 判断传进来的两个时间是否同一天
     */
    public static boolean isTimeInOneday(long time1, long time2) {
        String time1Str = dateFormat.format(new Date(time1));
        String time2Str = dateFormat.format(new Date(time2));
        return time1Str.equals(time2Str);
    }

    /**
     * Returns null if the value cannot be parsed, as formatDate does for a date it cannot format.
     */
    public static Date parseTime(String value, String pattern) {
        // The constructor sits outside the try, so a malformed pattern throws
        // IllegalArgumentException to the caller instead of returning null.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // parse reads from the start of the text and may stop before its end; a ParseException
            // is caught and turned into null below.
            return format.parse(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // A null date fails inside format and is caught here, so the method returns null.
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate2Short(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static Date parseShortTime(String value) {
        return parseTime(value, "yyyy-MM-dd");
    }

    public static Date parseLongTime(String value) {
        return parseTime(value, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期增加天数
     */
    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative days move backwards, and adding DAY_OF_YEAR carries across year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

}
