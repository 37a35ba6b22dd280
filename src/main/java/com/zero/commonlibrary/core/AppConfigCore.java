/*
 * Static application settings filled from a Properties object by loadConfig, which must run before
 * the fields are read, since until then they keep Java defaults of null, false and 0.
 */
package com.zero.commonlibrary.core;

import java.util.Properties;

/**
 * App核心配置
 */
public class AppConfigCore {
    //app 唯一 名称
    public static String app_unique_name;
    //是否开启错误报告功能
    public static boolean catch_crash;
    public static String http_result;
    public static int http_result_success;
    public static int http_result_failure;
    public static int http_result_login_other_platform;

    public static String http_gson_key;

    public static void loadConfig(Properties properties){
        // A missing app_unique_name falls back to "zero".
        app_unique_name=properties.getProperty("app_unique_name","zero");

        // A missing catch_crash property parses as false.
        catch_crash=Boolean.parseBoolean(properties.getProperty("catch_crash"));
        http_result=properties.getProperty("http_result","result");


    }

}
