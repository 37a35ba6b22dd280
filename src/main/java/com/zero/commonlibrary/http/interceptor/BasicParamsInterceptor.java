/*
 * Adds the app-wide basic parameters from the server configuration to outgoing requests. POST
 * requests with a form body get a rebuilt form: the original fields come first, followed by the
 * basic ones. GET requests get the basic parameters appended as query parameters. The map is read
 * from the application singleton on each call, so a change to it applies from the next request.
 */
package com.zero.commonlibrary.http.interceptor;

import android.text.TextUtils;

import com.zero.commonlibrary.CommonBaseApplication;
import com.zero.commonlibrary.log.Logger;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 封装OkHttp请求通用拦截器
 */
public class BasicParamsInterceptor implements Interceptor {

    private static final Logger logger = Logger.getLogger(BasicParamsInterceptor.class);

    public BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.equals("POST", request.method())) {
            if (request.body() instanceof MultipartBody) {
            } else if (request.body() instanceof FormBody) {
                FormBody oldFormBody = (FormBody) request.body();
                FormBody.Builder builder = new FormBody.Builder();
                if (oldFormBody != null && oldFormBody.size() > 0) {
                    // Original fields are copied first and in their existing order, so the basic
                    // parameters always follow them.
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        builder.add(oldFormBody.name(i), oldFormBody.value(i));
                    }
                }
                Map<String, String> mBasicParamsMap = CommonBaseApplication.getInstance().getServer().getBasicParamMap();
                if (!mBasicParamsMap.isEmpty()) {
                    for (String key : mBasicParamsMap.keySet()) {
                        // Entries with a null value are skipped. FormBody.Builder.add appends, so
                        // a key already present in the form is sent twice, not replaced.
                        if (mBasicParamsMap.get(key) != null) {
                            builder.add(key, mBasicParamsMap.get(key));
                        }
                    }
                }
                // The rebuilt form body replaces the original one, while the method and URL stay
                // the same.
                return chain.proceed(request.newBuilder().method(request.method(), builder.build()).url(request.url()).build());
            }
        } else if (TextUtils.equals("GET", request.method())) {
            HttpUrl.Builder builder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());

            Map<String, String> mBasicParamsMap = CommonBaseApplication.getInstance().getServer().getBasicParamMap();
            if (!mBasicParamsMap.isEmpty()) {
                for (String key : mBasicParamsMap.keySet()) {
                    if (mBasicParamsMap.get(key) != null) {
                        // addQueryParameter appends rather than replaces, so a basic key already
                        // in the query string ends up there twice. Null values are skipped here as
                        // well.
                        builder.addQueryParameter(key, mBasicParamsMap.get(key));
                    }
                }
            }
            return chain.proceed(request.newBuilder().method(request.method(), request.body()).url(builder.build()).build());
        }
        // Requests not rebuilt above, including methods other than POST and GET, go on exactly as
        // they arrived.
        return chain.proceed(request);
    }
}
