/*
 * Single-method callback handed the result data on success only.
 */
package com.dravavex.android.callback;

/**
 * 只在成功时回调，错误由 DravaVexBaseCallback 处理
 */
@FunctionalInterface
public interface SimpleCallback<T> {
    void onSuccess(T data);
}
