package com.dravavex.android.manager;

import android.content.Context;

import com.dravavex.android.callback.DravaVexBaseCallback;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.http.service.SettingService;
import com.dravavex.android.manager.base.DravaVexBaseManager;
import com.dravavex.android.model.UserModel;
import com.dravavex.android.model.base.ApiResponse;

import retrofit2.Response;

public class SettingManager extends DravaVexBaseManager<UserModel, SettingService> {
    public SettingManager(Context context) {
        super(context);
    }

    @Override
    protected SettingService getServiceClass() {
        return retrofit.create(SettingService.class);
    }

    public void feedback(String email, String mobileArea, String mobile, String content,SimpleCallback callback){
        showLoading();
        service.feedback(email, mobileArea, mobile, content).enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment,ctx) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    public void getSysParams(SimpleCallback<ApiResponse> callback){
        service.getSystemParams().enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment,activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }
}
