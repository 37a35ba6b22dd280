/*
 * Contract for supplying the server API host, the image server address and the base request
 * parameters.
 */
package com.zero.commonlibrary.core;

import java.util.Map;

/**
 * 服务器配置
 *
 */
public interface Server {


    //获取服务器接口地址
    String getServerHost();

    String getImageServer();

    //获取基础请求参数
    Map<String, String> getBasicParamMap();

}
