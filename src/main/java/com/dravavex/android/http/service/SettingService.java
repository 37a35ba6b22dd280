/*
 * Declares Retrofit calls for reading system parameters and submitting app feedback as a
 * form-encoded POST.
 */
package com.dravavex.android.http.service;

import com.dravavex.android.model.base.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SettingService{
    @GET("fraternity/systemParam")
    Call<ApiResponse> getSystemParams();

    /**
     * All four values are sent as form fields, and the phone number is split into the area code
     * and the local number.
     */
    @FormUrlEncoded
    @POST("user/feedback/app")
    Call<ApiResponse> feedback(@Field("email") String email
            , @Field("mobileArea") String mobileArea, @Field("mobile") String mobile
            , @Field("content") String content);
}
