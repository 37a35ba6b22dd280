/*
 * Turns relative image paths into full URLs by prefixing the image server from the application's
 * server configuration, optionally adding a resize segment, and can append an x-oss-process resize
 * query to an image URL.
 */
package com.zero.commonlibrary.image;

import android.text.TextUtils;

import com.zero.commonlibrary.CommonBaseApplication;

/**
 * 跟图片显示相关的
 */
public class ImageUtils {

    /**
     * 限制bitmap长度为500kb
     */
    public final static long BITMAP_LIMIT_SIZE = 500 * 1024;

    /**
     * 获取完整的图片地址
     *
     * @param url 图片的相对路径
     * @return 图片的完整url
     */
    public static String getFullUrl(String url) {
        // Null or empty input yields an empty string, which callers test to detect a missing
        // image.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any path starting with "http", in any letter case, is returned unchanged. Otherwise
        // "a.jpg" and "/a.jpg" both become server + "/a.jpg".
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
            return url;
        } else {
            if (url.startsWith("/")) {
                return CommonBaseApplication.getInstance().getServer().getImageServer() + url;
            } else {
                return CommonBaseApplication.getInstance().getServer().getImageServer() + "/" + url;
            }
        }
    }

    /**
     * A path "/a.jpg" with identifier "width" and pixel 320 becomes server + "/width/320/a.jpg".
     * Absolute http URLs come back unchanged, with no size applied.
     */
    public static String getFullUrl(String url, String identifier, int pixel) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
            return url;
        } else {
            if (url.startsWith("/")) {
                return CommonBaseApplication.getInstance().getServer().getImageServer() + "/" + identifier + "/" + pixel + url;
            } else {
                return CommonBaseApplication.getInstance().getServer().getImageServer() + "/" + identifier + "/" + pixel + "/" + url;
            }
        }
    }

    /**
     * 获取阿里云上200x200 尺寸的图片
     */
    public static String getAliyunSmallPic(String s) {
        return getAliyunPic(s, 200, 200);
    }

    public static String getAliyunPic(String s, int w, int h) {
        // Null or empty input is returned as it is, with no query added.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        String suff;
        // A square size uses m_fill, so 200 by 200 appends
        // "?x-oss-process=image/resize,m_fill,w_200,h_200". Unequal sides leave out m_fill.
        if (w == h) {
            suff = "?x-oss-process=image/resize,m_fill,w_" + w + ",h_" + h;
        } else {
            suff = "?x-oss-process=image/resize,w_" + w + ",h_" + h;
        }
        return s + suff;
    }

}
