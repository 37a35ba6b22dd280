/*
 * Implements the common library's Server interface: the API host comes from the server_host
 * resource, the image host is that value without a trailing slash, and access_token and lang are
 * the parameters added to each request. Token, language and the located region are public static
 * fields written from outside this class.
 */
package com.dravavex.android.constants;

import com.dravavex.android.R;
import com.zero.commonlibrary.CommonBaseApplication;
import com.zero.commonlibrary.core.Server;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器地址与公共请求参数；每次getServer()都会新建本类，所以状态都是静态的
 */
public class ServerUrls implements Server {

    public static String ACCESS_TOKEN = "";
    public static String lang = "";

    //定位得到的省市区
    public static int provinceId;
    public static int cityId;
    public static int districtId;
    public static String province;
    public static String city;
    public static String district;
    public static String pos_address;

    //服务器地址，来自设置 server_host
    @Override
    public String getServerHost() {
        return CommonBaseApplication.getInstance().getString(R.string.server_host);
    }

    //图片也由同一服务器提供
    @Override
    public String getImageServer() {
        String host = getServerHost();
        // Example: a host "h/" becomes "h"; only one trailing slash is removed.
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    @Override
    public Map<String, String> getBasicParamMap() {
        Map<String, String> params = new HashMap<>();
        // The values are read at call time, so each new map reflects the current token and
        // language.
        params.put("access_token", ACCESS_TOKEN);
        params.put("lang", lang);
        return params;
    }

    //google web服务的公共参数
    public static Map<String, String> getGoogleBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("language", lang);
        return params;
    }
}
