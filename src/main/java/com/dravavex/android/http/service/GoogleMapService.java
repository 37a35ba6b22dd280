/*
 * Declares one Retrofit call to a directions/json endpoint, whose body is parsed straight into
 * DirectionRespModel with no ApiResponse wrapper.
 */
package com.dravavex.android.http.service;

import com.dravavex.android.model.google.location.DirectionRespModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @description 谷歌地图服务
 */
public interface GoogleMapService {
    /**
     * Retrofit leaves out null query values, so waypoints or avoid may be passed as null.
     */
    @GET("directions/json")
    Call<DirectionRespModel> getDirections(@Query("origin") String origin
            , @Query("destination") String destination, @Query("mode") String mode
            , @Query("waypoints") String waypoints, @Query("alternatives") boolean alternatives
            , @Query("avoid") String avoid);
}
