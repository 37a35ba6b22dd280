/*
 * Declares Retrofit endpoints whose response type is the interface's type parameter T. Each
 * relative path is resolved against the base URL of the Retrofit instance that creates the
 * service.
 */
package com.zero.commonlibrary.http.service;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonService<T> {

    /**
     * The {id} segment is filled from the int argument. The overloads below add either one sort
     * query or every entry of a map as query parameters.
     */
    @GET("group/{id}/users")
    Call<T> groupList(@Path("id") int groupId);

    @GET("group/{id}/users")
    Call<T> groupList(@Path("id") int groupId, @Query("sort") String sort);

    @GET("group/{id}/users")
    Call<T> groupList(@Path("id") int id, @QueryMap Map<String, String> options);

    /**
     * Sends one multipart part per annotated RequestBody. The overload below instead posts
     * url-encoded form fields to a different path.
     */
    @POST("user/photo")
    @Multipart
    Call<T> updateUser(@Part("photo") RequestBody photo, @Part("description") RequestBody description);

    @FormUrlEncoded
    @POST("user/edit")
    Call<T> updateUser(@Field("first_name") String first, @Field("last_name") String last);

}
