/*
 * String helpers: an emptiness check, an http(s) check, and conversion of Chinese characters into
 * toneless lowercase pinyin through pinyin4j.
 */
package com.zero.commonlibrary.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 以 http:// 或 https:// 开头（不区分大小写）即为网络地址，其余按本地路径处理
     */
    public static boolean isUrl(String str) {
        if (isEmpty(str)) {
            return false;
        }
        String lower = str.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 汉字转成小写无声调的全拼，其他字符原样保留，例如 "张三a" -> "zhangsana"。
     * 结果首字母用作通讯录索引，所以空字符串返回 "#"，保证不为空。
     */
    public static String getPinYin2(String str) {
        if (isEmpty(str)) {
            return "#";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. 女 gives nv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // The loop walks UTF-16 chars, so a character outside the BMP arrives as two surrogate
        // halves and both are copied as they are.
        for (char c : str.toCharArray()) {
            // 非汉字时 pinyin4j 返回 null
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // Polyphonic characters return several readings, and only the first one is used.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.length() == 0 ? "#" : sb.toString();
    }
}
