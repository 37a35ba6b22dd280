/*
 * OkHttp interceptor that adds the base parameters from ServerUrls.getGoogleBaseParams to outgoing
 * requests. For a POST whose body is a FormBody they go into the form body, and for a GET they go
 * into the query string. Every other request, including POSTs with multipart or other bodies and
 * any method besides GET and POST, is forwarded unchanged. The map is read again on each request,
 * so changes to it apply from the next call.
 */
package com.dravavex.android.manager.google.interceptor;

import android.text.TextUtils;

import com.dravavex.android.constants.ServerUrls;
import com.zero.commonlibrary.http.interceptor.BasicParamsInterceptor;
import com.zero.commonlibrary.log.Logger;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class BaseGoogleParamsInterceptor implements Interceptor {
    private static final Logger logger = Logger.getLogger(BasicParamsInterceptor.class);

    public BaseGoogleParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.equals("POST", request.method())) {
            // multipart bodies are passed through unchanged
            if (!(request.body() instanceof MultipartBody) && request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                FormBody.Builder newFormBuilder = new FormBody.Builder();
                // The original fields are copied first and in order, so the base parameters always
                // follow them. An empty form ends up holding only the base parameters.
                if (formBody != null && formBody.size() > 0) {
                    for (int i = 0; i < formBody.size(); i++) {
                        newFormBuilder.add(formBody.name(i), formBody.value(i));
                    }
                }

                Map<String, String> paramsMap = ServerUrls.getGoogleBaseParams();
                // Entries with null values are skipped, and the map itself must not be null. A key
                // already present in the form is added a second time, not replaced.
                if (!paramsMap.isEmpty()) {
                    for (String key : paramsMap.keySet()) {
                        if (null != paramsMap.get(key)) {
                            newFormBuilder.add(key, paramsMap.get(key));
                        }
                    }
                }

                return chain.proceed(request.newBuilder()
                        .method(request.method(), newFormBuilder.build())
                        .url(request.url())
                        .build());
            }
        } else if (TextUtils.equals("GET", request.method())) {
            HttpUrl.Builder httpUrl = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());

            Map<String, String> paramsMap = ServerUrls.getGoogleBaseParams();
            if (!paramsMap.isEmpty()) {
                for (String key : paramsMap.keySet()) {
                    if (null != paramsMap.get(key)) {
                        // addQueryParameter appends, so /x?a=1 with base params {b: 2} becomes
                        // /x?a=1&b=2, and a key already in the query appears twice.
                        httpUrl.addQueryParameter(key, paramsMap.get(key));
                    }
                }
            }

            return chain.proceed(request.newBuilder()
                    .method(request.method(), request.body())
                    .url(httpUrl.build())
                    .build());
        }

        return chain.proceed(request);
    }
}
