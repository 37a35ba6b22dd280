/*
 * Plain holder pairing a log level with a filter string; both fields are public and unvalidated.
 */
package com.zero.commonlibrary.log;

/**
 * LogUtil的基本配置
 */
public class LogConfig {

    public LogLevel logLevel;
    public String filter; // 过滤器
}
