/*
 * Shared key names for the two JSON values kept in SharedPreferences.
 */
package com.dravavex.android.constants;

/**
 * SharedPreferences 的键
 */
public class SharedPreferencesConstants {
    public static final String LOGIN_USER_KEY = "login_user"; // 登录用户（json）
    public static final String SYS_DATA = "sys_data";         // 系统数据（json）
}
