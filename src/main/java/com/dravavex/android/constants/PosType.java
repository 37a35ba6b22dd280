/*
 * Int codes for where a position request comes from, with an IntDef annotation that is checked
 * only at compile time.
 */
package com.dravavex.android.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 位置类型（posType）
 */
public class PosType {
    public static final int HOME = 1;   // 首页发现页
    public static final int VIDEO = 2;  // 视频搜索
    public static final int USER = 3;   // 用户个人

    @IntDef({HOME, VIDEO, USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface type {
    }
}
