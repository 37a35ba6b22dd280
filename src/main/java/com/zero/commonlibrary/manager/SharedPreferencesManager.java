/*
 * Process-wide singleton that reads and writes typed values in one private preferences file named
 * by KEY. getInstance keeps the first usable context it receives: an Activity is swapped for its
 * application context and an Application is kept as is. Any other context is rejected, so
 * getInstance returns null until it has been called once with one of these two. Every getter and
 * saver reopens the file through getSharedPreferences, and savers write through an editor and
 * finish with commit.
 */
package com.zero.commonlibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreference管理类，可以通过其获取或保存SharedPreferences中的数据，实现机制采用SharedPreferences
 */
public class SharedPreferencesManager {

    /**
     * Every read and write uses this single file name, so all keys across the app share one
     * namespace.
     */
    private static final String KEY = "APP_SHARED_PRE_KEY"; // 保存SharedPreferences的key
    private static SharedPreferencesManager instance;
    private Context ctx;

    private SharedPreferencesManager(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Once instance is set, the argument is ignored on every later call.
     */
    public static SharedPreferencesManager getInstance(Context cxt) {
        if (instance == null) {
            if (cxt instanceof Activity) {
                cxt = cxt.getApplicationContext();
            } else if (!(cxt instanceof Application)) {
                // For example, a Service context reaches this line, instance stays null, and the
                // caller receives null.
                cxt = null;
            }

            if (cxt != null) {
                instance = new SharedPreferencesManager(cxt);
            }
        }
        return instance;
    }

    /**
     * 获取string值
     * @param defaultValue 默认值，如果没有则显示defaultValue
     * @return 设置默认值，能防止错误啊
     */
    public String getValue(String name, String defaultValue) {
        // The default is returned when the key is absent. A key stored with a different type makes
        // SharedPreferences throw ClassCastException, and this applies to every typed getter
        // below.
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getString(name, defaultValue);
    }

    /**
     * 获取int值
     * @param defaultValue 默认值，如果没有则显示defaultValue
     */
    public int getValue(String name, int defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getInt(name, defaultValue);
    }

    /***
     * 获取boolean值
     * @param defaultValue 默认值，如果没有则显示defaultValue
     */
    public boolean getValue(String name, boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(name, defaultValue);
    }

    /**
     * 获取float值
     * @param defaultValue 默认值，如果没有则显示defaultValue
     */
    public float getValue(String name, float defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getFloat(name, defaultValue);
    }

    /**
     * 获取long值
     * @param defaultValue 默认值，如果没有则显示defaultValue
     */
    public long getValue(String name, long defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getLong(name, defaultValue);
    }

    /**
     * 获取Set<String>值
     * @param defaultValue 默认值，如果没有则显示defaultValue
     */
    public Set<String> getValue(String name, Set<String> defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getStringSet(name, defaultValue);
    }

    /**
     * value支持String，boolean，int，float，long，Set<String>
     */
    public void saveData(Map<String, Object> map) {
        // A null or empty map returns early, before the file is opened or anything is committed.
        if (map == null || map.isEmpty())
            return ;

        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Object object;
        // Values of other types are skipped silently, and so is null, because instanceof is false
        // for null. For example, a map entry of 1.5 is a Double, matches no branch, and is not
        // stored.
        for (String key : map.keySet()) {
            object = map.get(key);
            if (object instanceof String) {
                editor.putString(key, (String)object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean)object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer)object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float)object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long)object);
            } else if (object instanceof Set) {
                // The cast is unchecked, so the set's elements are not verified to be strings at
                // this point.
                editor.putStringSet(key, (Set<String>)object);
            }
        }
        // All entries gathered from the map are written together in this one synchronous commit.
        editor.commit();
    }

    /**
     * 存入String类型的值
     * @param name 存入的key
     * @param value 存入的值
     */
    public void saveData(String name, String value) {
        // Each single-value saver commits immediately, so writing several keys this way costs one
        // synchronous commit per key.
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * 存入int类型的值
     * @param name 存入的key
     * @param value 存入的值
     */
    public void saveData(String name, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * 存入boolean类型的值
     * @param name 存入的key
     * @param value 存入的值
     */
    public void saveData(String name, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * 存入float类型的值
     * @param name 存入的key
     * @param value 存入的值
     */
    public void saveData(String name, float value) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(name, value);
        editor.commit();
    }

    /**
     * 存入long类型的值
     * @param name 存入的key
     * @param value 存入的值
     */
    public void saveData(String name, long value) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    /**
     * 存入Set<String>类型的值
     * @param name 存入的key
     * @param value 存入的值
     */
    public void saveData(String name, Set<String> value) {
        SharedPreferences sp = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(name, value);
        editor.commit();
    }

}
