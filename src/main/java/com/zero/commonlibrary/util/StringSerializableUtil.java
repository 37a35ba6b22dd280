/*
 * Converts objects to JSON text and back with one shared Gson instance; empty or malformed input
 * gives null instead of an exception.
 */
package com.zero.commonlibrary.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 对象与字符串互转（JSON），用于存入 SharedPreferences
 */
public class StringSerializableUtil {

    private static final Gson GSON = new Gson();

    public static String toSerializable(Object object) {
        // A null object serializes to the text null.
        return GSON.toJson(object);
    }

    /**
     * 空串或格式不对时返回 null
     */
    public static <T> T toObject(String str, Class<T> clazz) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return GSON.fromJson(str, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
