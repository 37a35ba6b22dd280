/*
 * Declares Retrofit calls for login, registration, verification codes, password reset, profile and
 * avatar updates, location and status reporting, and image uploads. Each method returns a Call
 * that sends nothing until it is executed or enqueued. Login and register calls return
 * LoginUserModel directly, while the rest return ApiResponse, typed where a body is read.
 * Multipart methods take a map whose keys become part names, so callers must build every
 * RequestBody.
 */
package com.dravavex.android.http.service;

import com.dravavex.android.model.CountryCodeModel;
import com.dravavex.android.model.LoginUserModel;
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

public interface UserService {
    /**
     * The account argument is sent under the form key "email".
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginUserModel> login(@Field("email") String account, @Field("password") String password);

    @GET("user/phoneArea/list")
    Call<ApiResponse<CountryCodeModel>> getPhoneAreaList();

    @FormUrlEncoded
    @POST("user/register")
    Call<LoginUserModel> register(@Field("email") String email, @Field("password") String password
            , @Field("verifyCode") String verifyCode, @Field("nickname") String nickname
            , @Field("mobileArea") String mobileArea, @Field("mobilePhone") String mobilePhone
            , @Field("gender") int gender);

    /**
     * The phone number travels under the key "account" with its area code in "mobileArea".
     */
    @FormUrlEncoded
    @POST("user/login/account")
    Call<LoginUserModel> phoneLogin(@Field("account") String phone, @Field("password") String password
            , @Field("mobileArea") String mobileArea);

    /**
     * Sends the same fields as register but to a phone-specific path.
     */
    @FormUrlEncoded
    @POST("user/register/phone")
    Call<LoginUserModel> phoneRegister(@Field("email") String email, @Field("password") String password
            , @Field("verifyCode") String verifyCode, @Field("nickname") String nickname
            , @Field("mobileArea") String mobileArea, @Field("mobilePhone") String mobilePhone
            , @Field("gender") int gender);

    /**
     * verifyType tells the server what the code is for, and its values are defined server-side.
     */
    @FormUrlEncoded
    @POST("user/verifycode/get")
    Call<ApiResponse> sendVerifyCode(@Field("email") String email, @Field("verifyType") int verifyType);

    @FormUrlEncoded
    @POST("user/phoneVerifyCode")
    Call<ApiResponse> sendPhoneVerifyCode(@Field("phone") String phone
            , @Field("verifyType") int verifyType, @Field("area") String area);

    @Multipart
    @POST("user/info/update")
    Call<ApiResponse> updateUserInfo(@PartMap Map<String, RequestBody> params);

    /**
     * Returns the saved head picture as a String payload.
     */
    @Multipart
    @POST("user/headpic/save")
    Call<ApiResponse<String>> updateHeadPic(@PartMap Map<String, RequestBody> params);

    @GET("user/emailFind")
    Call<ApiResponse<UserModel>> findUserInfoByEmail(@Query("email") String email);

    @FormUrlEncoded
    @POST("user/resetPwd/phone")
    Call<ApiResponse> phoneResetPassword(@Field("verifyCode") String verifyCode, @Field("phone") String phone
            , @Field("resetPwd") String resetPwd);

    @FormUrlEncoded
    @POST("user/resetPwd")
    Call<ApiResponse> updatePassword(@Field("verifyCode") String verifyCode, @Field("email") String email
            , @Field("resetPwd") String resetPwd);

    /**
     * The latitude goes out as "posX" and the longitude as "posY".
     */
    @FormUrlEncoded
    @POST("user/userPosition/update")
    Call<ApiResponse> updateLocation(@Field("posType") int posType, @Field("posX") double latitude
            , @Field("posY") double longitude, @Field("posPlace") String posPlace);

    /**
     * The device number is sent under the key "m", and isLogout is an int flag.
     */
    @FormUrlEncoded
    @POST("user/userStatus")
    Call<ApiResponse> updateStatus(@Field("m") String deviceNo, @Field("jpushId") String jpushId
                , @Field("isLogout") int isLogout);

    /**
     * uploadPic returns a String, while uploadImages below returns a MediaModel from a different
     * path.
     */
    @Multipart
    @POST("user/uploadpic")
    Call<ApiResponse<String>> uploadPic(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("fraternity/upload/pic")
    Call<ApiResponse<MediaModel>> uploadImages(@PartMap Map<String, RequestBody> params);
}
