package com.dravavex.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dravavex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android_huawei";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.1.0";
}
