/*
 * Decides whether the inserted SIM is Chinese from the prefix of its operator code.
 */
package com.zero.commonlibrary.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 地区判断
 */
public class LocalUtil {

    /**
     * SIM 卡运营商 MCC 为 460 即中国的卡；无卡或取不到时为 false
     */
    public static boolean isChinaSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        String operator = tm.getSimOperator();
        // The operator code is the MCC followed by the MNC, e.g. 46000 starts with 460; a missing
        // value fails the check.
        return operator != null && operator.startsWith("460");
    }
}
