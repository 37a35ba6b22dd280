/*
 * Builds the Retrofit client and request service for a manager tied to one activity. The
 * constructor swaps in a Gson with a fixed date format and calls initHttpClient. initHttpClient
 * chains a basic-params interceptor and a logging interceptor into OkHttp, points Retrofit at the
 * application's server host, and asks the subclass for the service through getServiceClass.
 * setGson repeats that setup with a new Gson. getStringService builds a separate client that uses
 * CommonGsonConverterFactory, and destory cancels whatever calls subclasses placed in callList.
 */
package com.zero.commonlibrary.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zero.commonlibrary.CommonBaseApplication;
import com.zero.commonlibrary.R;
import com.zero.commonlibrary.activity.CommonBaseActivity;
import com.zero.commonlibrary.http.converter.CommonGsonConverterFactory;
import com.zero.commonlibrary.http.interceptor.BasicParamsInterceptor;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 业务管理父类，泛型类型为(Model， Service), 其中Model是retorift需要的实体类，而Service是网络请求接口的定义
 * 结合Retrofit2.0使用
 */
public abstract class CommonBaseManager<Model, Service> {

    protected CommonBaseActivity activity;
    protected Context ctx;
    protected Retrofit retrofit;
    protected Service service;
    protected String activityTag;   //activity的tag
    protected List<Call> callList = new ArrayList<>();
    private Gson gson = new Gson();

    public CommonBaseManager(Context ctx) {
        // The cast throws ClassCastException unless the context is a CommonBaseActivity, so only
        // activities of that type can create a manager.
        CommonBaseActivity activity = (CommonBaseActivity)ctx;

        this.activity = activity;
        this.ctx = activity.getApplicationContext();
        // 这样activityTag的结构为：包名.类名
        activityTag = activity.getClass().getName();

        // This replaces the plain Gson from the field initializer before initHttpClient runs, so
        // response dates are parsed as "yyyy-MM-dd HH:mm:ss".
        this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // getServiceClass runs from here during construction, before any subclass field
        // initializers have run, so its implementation must not rely on subclass fields.
        initHttpClient();
    }

    /**
     * The retrofit and service fields are rebuilt. A service reference taken before this call
     * keeps the old converter, and the offline toast can appear again.
     */
    public void setGson(Gson gson) {
        this.gson = gson;
        initHttpClient();
    }

    private void initHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 只在可调试的构建里记录请求和响应的内容（含密码、token）
        httpLoggingInterceptor.setLevel((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // add logging as last interceptor
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicParamsInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(CommonBaseApplication.getInstance().getServer().getServerHost())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        service = getServiceClass();

        // The missing-network toast is only a notice; the client and service are still built.
        if (!DeviceUtils.isNetworkConnected(activity)) {
            ToastUtils.show(activity, activity.getString(R.string.no_network_connection));
        }
    }

    /**
     * Each call builds a fresh client and Retrofit that are not stored, and it parses with
     * CommonGsonConverterFactory instead of the gson field.
     */
    public Service getStringService(Class<Service> serviceClass) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // add logging as last interceptor
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicParamsInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .build();

        Retrofit stringRetrofit = new Retrofit.Builder()
                .baseUrl(CommonBaseApplication.getInstance().getServer().getServerHost())
                .addConverterFactory(CommonGsonConverterFactory.create())
                .client(client)
                .build();

        return stringRetrofit.create(serviceClass);
    }

    /**
     * 获取服务
     */
    protected abstract Service getServiceClass();

    /**
     * Only calls that subclasses added to callList are cancelled. The list is then emptied, so a
     * second call does nothing, and any exception is printed and swallowed.
     */
    public void destory() {
        try {
            for (Call call : callList) {
                call.cancel();
            }
            callList.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
