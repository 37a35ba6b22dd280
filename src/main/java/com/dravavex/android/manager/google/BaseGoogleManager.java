/*
 * Base for Google web service clients. The constructor builds one Retrofit per manager with Gson
 * conversion, the base URL from the google_api_base resource, and an OkHttp client that first adds
 * the shared parameters and then logs. Subclasses create their service in getServiceClass, which
 * the constructor calls last.
 */
package com.dravavex.android.manager.google;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dravavex.android.R;
import com.dravavex.android.manager.google.interceptor.BaseGoogleParamsInterceptor;
import com.zero.commonlibrary.dialog.LoadingFragment;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Google web 服务业务父类，泛型为(Model, Service)；地址来自设置 google_api_base，公共参数由
 * BaseGoogleParamsInterceptor 添加
 */
public abstract class BaseGoogleManager<Model, Service> {

    protected Context ctx;
    protected Retrofit retrofit;
    protected Service service;
    protected LoadingFragment loadingFragment = new LoadingFragment();

    public BaseGoogleManager(Context context) {
        // Keeping only the application context means the manager does not hold on to an activity.
        this.ctx = context.getApplicationContext();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies are logged only in debuggable builds.
        httpLoggingInterceptor.setLevel((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseGoogleParamsInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.google_api_base))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // This runs inside the base constructor, so subclass fields are still unset; the
        // implementation may rely only on retrofit and ctx.
        service = getServiceClass();
    }

    /**
     * 获取服务，在构造时调用
     */
    protected abstract Service getServiceClass();
}
