/*
 * Declares two parameterless Retrofit calls: home map data in an ApiResponse, and version-update
 * info parsed directly.
 */
package com.dravavex.android.http.service;

import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.UpdateVersionModel;
import com.dravavex.android.model.base.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HomeService {
    @GET("fraternity/user/home")
    Call<ApiResponse<EventModel>> getHomeMapData();

    @GET("fraternity/android/version/update")
    Call<UpdateVersionModel> getUpdateVersion();
}
