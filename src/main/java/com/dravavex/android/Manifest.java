/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.dravavex.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dravavex.android.permission.JPUSH_MESSAGE";
  }
}
