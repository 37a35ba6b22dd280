/*
 * Declares Retrofit calls for events, nearby users, live rooms and event media. Each method only
 * builds a Call; no request is sent until the caller executes or enqueues it. Paths are relative
 * and resolve against the base URL of whichever Retrofit instance creates this service. Most
 * responses come wrapped in ApiResponse, typed where a body model is expected.
 */
package com.dravavex.android.http.service;

import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.LiveRoomModel;
import com.dravavex.android.model.MediaModel;
import com.dravavex.android.model.UserModel;
import com.dravavex.android.model.base.ApiResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface EventService {
    /**
     * pageNo selects which page of the list the server returns.
     */
    @GET("fraternity/user/nearby/eventList")
    Call<ApiResponse<EventDetailModel>> getNearbyEventList(@Query("pageNo") int pageNo);

    @GET("fraternity/user/nearby/userInfo")
    Call<ApiResponse<UserModel>> getNearbyUserLocation(@Query("distance") int distance);

    @GET("fraternity/user/event/detail")
    Call<ApiResponse<EventDetailModel>> getEventDetail(@Query("id") int eventId);

    @GET("fraternity/user/join/event")
    Call<ApiResponse<EventDetailModel>> joinEvent(@Query("id") int eventId);

    /**
     * Returns a raw ApiResponse because no typed body is read from it.
     */
    @GET("fraternity/user/exit/event")
    Call<ApiResponse> exitEvent(@Query("id") int eventId);

    /**
     * Unlike join and exit, this endpoint takes the event id under the query key "eventId" rather
     * than "id".
     */
    @GET("fraternity/user/close/event")
    Call<ApiResponse> closeEvent(@Query("eventId") int eventId);

    @GET("fraternity/user/event/mainpage")
    Call<ApiResponse<EventDetailModel>> enterEvent(@Query("id") int eventId);

    /**
     * Each map key becomes a multipart part name, and the caller builds every RequestBody value,
     * including any file content.
     */
    @Multipart
    @POST("fraternity/user/publish/event")
    Call<ApiResponse<EventDetailModel>> postEvent(@PartMap Map<String, RequestBody> params);

    @GET("fraternity/event/live/roomId")
    Call<ApiResponse<LiveRoomModel>> getLiveRoomId(@Query("eventId") int eventId);

    /**
     * Sent as a form-encoded POST body rather than as query parameters.
     */
    @FormUrlEncoded
    @POST("fraternity/event/live/statusUpdate")
    Call<ApiResponse> updateLiveRoomStatus(@Field("eventId") int eventId
            , @Field("liveRoomId") int liveRoomId, @Field("liveRoomStatus") int liveRoomStatus);

    @GET("fraternity/event/live/list")
    Call<ApiResponse<LiveRoomModel>> getLiveRoomList(@Query("eventId") int eventId
            , @Query("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("fraternity/add/video")
    Call<ApiResponse<MediaModel>> uploadVideo(@Field("name") String name
            , @Field("videoUrl") String videoUrl, @Field("videoId") String videoId
            , @Field("picUrl") String picUrl, @Field("picWidth") int picWidth
            , @Field("picHeight") int picHeight, @Field("eventId") int eventId);

    @GET("fraternity/user/event/mediaList")
    Call<ApiResponse<MediaModel>> mediaList(@Query("eventId") int eventId
            , @Query("pageNo") int pageNo);

    /**
     * These last three paths lack the "fraternity/" prefix used above, so they resolve to a
     * different path under the same base URL.
     */
    @GET("user/event/volunteerDetail")
    Call<ApiResponse<UserModel>> checkVolunteerInfo(@Query("eventId") int eventId
            , @Query("pageNo") int pageNo);

    /**
     * The live room id here is a String under the key "iliveRoomId", unlike the int liveRoomId
     * used by updateLiveRoomStatus.
     */
    @GET("user/liveRoomStatus")
    Call<ApiResponse<Integer>> checkLiveStatus(@Query("iliveRoomId") String iliveRoomId);

    @FormUrlEncoded
    @POST("user/onLiveRoomId/update")
    Call<ApiResponse> updateVolunteerLiveStatus(@Field("iliveRoomId") String iliveRoomId
            , @Field("type") int type);

    @FormUrlEncoded
    @POST("user/event/liveStatus")
    Call<ApiResponse> updateUserLiveStatus(@Field("iliveRoomId") String iliveRoomId
            , @Field("liveStatus") int liveStatus);
}
