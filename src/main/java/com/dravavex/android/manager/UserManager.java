/*
 * Keeps the signed-in user's session and wraps the user-related HTTP calls. One static
 * LoginUserModel is shared by every instance. The first instance built reads it from shared
 * preferences as JSON. After that, saveUser replaces it after login, registration and profile
 * updates, also saving it to preferences, setting the global access token in ServerUrls and
 * updating the IM profile. logout clears the model, the token and the stored text, then reports
 * offline status. Most request methods show a loading dialog, enqueue a Retrofit call through
 * DravaVexBaseCallback, and pass the response body to the caller's SimpleCallback; six also add
 * the call to the inherited callList.
 */
package com.dravavex.android.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.dravavex.android.callback.DravaVexBaseCallback;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.PosType;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.constants.SharedPreferencesConstants;
import com.dravavex.android.http.service.UserService;
import com.dravavex.android.manager.base.DravaVexBaseManager;
import com.dravavex.android.model.CountryCodeModel;
import com.dravavex.android.model.LoginUserModel;
import com.dravavex.android.model.MediaModel;
import com.dravavex.android.model.UserModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.FileUtils;
import com.zero.commonlibrary.util.ParameterUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class UserManager extends DravaVexBaseManager<UserModel, UserService> {
    /**
     * Static, so every UserManager sees the same session until the process ends; null means signed
     * out, which is all hasLogin checks.
     */
    private static LoginUserModel loginUserModel;

    public UserManager(Context ctx) {
        super(ctx);

        // Preferences are read only while the shared model is still null, so building a later
        // instance never overwrites a session already held in memory.
        if (loginUserModel == null) {
            // 获取本地用户信息
            String loginUserJson = SharedPreferencesManager.getInstance(ctx.getApplicationContext()).getValue(SharedPreferencesConstants
                    .LOGIN_USER_KEY, "");
            // An empty value means nothing is stored; logout writes an empty string, so the next
            // instance stays signed out.
            if (!TextUtils.isEmpty(loginUserJson)) {
                // The stored text comes from LoginUserModel.toString(), so that output must be
                // JSON that Gson can read back into LoginUserModel here.
                loginUserModel = new Gson().fromJson(loginUserJson, LoginUserModel.class);

                if (loginUserModel != null) {
                    // Restoring the token here lets requests made after an app restart carry the
                    // saved session's token without signing in again.
                    ServerUrls.ACCESS_TOKEN = loginUserModel.getAccess_token();
                }
            }
        }
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean hasLogin() {
        return loginUserModel != null;
    }

    /**
     * 当前登录用户
     *
     * @return
     */
    public LoginUserModel getLoginUser() {
        return loginUserModel;
    }

    /**
     * Does nothing when no one is signed in; otherwise the single given tag replaces all of the
     * user's tags, both in prefs and in the push service.
     */
    public void updateUserTags(String eventTag) {
        String[] tagArray = {eventTag};
        if (loginUserModel == null) {
            return;
        }
        // The shared model is changed in place, so callers holding getLoginUser() see the new tags
        // at once.
        loginUserModel.getUser().setTags(tagArray);

        // Saved directly rather than through saveUser, so the access token and the IM profile are
        // left as they were.
        SharedPreferencesManager.getInstance(ctx.getApplicationContext()).saveData(SharedPreferencesConstants.LOGIN_USER_KEY, loginUserModel.toString());

        Set<String> tags = new HashSet<>();
        tags.add(eventTag);

        // The push alias is the device id and the tag set holds only this tag; the result is
        // ignored, so a failed registration is not retried here.
        JPushInterface.setAliasAndTags(ctx, DeviceUtils.deviceId, tags, new TagAliasCallback() {

            // The result is discarded; nothing runs whether the alias and tags were accepted or
            // not.
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });

    }

    /**
     * 登录
     *
     * @param email          电子邮箱
     * @param password       密码
     * @param simpleCallback
     */
    public void login(String email, String password, final SimpleCallback<LoginUserModel> simpleCallback) {
        showLoading();

        Call<LoginUserModel> call = service.login(email, password);
        call.enqueue(new DravaVexBaseCallback<LoginUserModel>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<LoginUserModel> response) {

                // Only a non-null body replaces the session; the caller's callback below still
                // runs with a null body, so it must handle null.
                if (response.body() != null) {
                    // 请求成功
                    saveUser(response);
                }

                if (simpleCallback != null) {
                    simpleCallback.onSuccess(response.body());
                }
            }
        });

        // Only the login, registration and code-sending calls are added to callList in this class.
        callList.add(call);
    }

    /**
     * 电话登陆
     *
     * @param mobile
     * @param password
     * @param areaCode
     * @param simpleCallback
     */
    public void phoneLogin(String mobile, String password, final String areaCode, final SimpleCallback<LoginUserModel> simpleCallback) {
        showLoading();

        Call<LoginUserModel> call = service.phoneLogin(mobile, password, areaCode);
        call.enqueue(new DravaVexBaseCallback<LoginUserModel>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<LoginUserModel> response) {

                if (response.body() != null) {
                    // 请求成功
                    LoginUserModel body = response.body();
                    // The area code the caller passed is written onto the model before saving, so
                    // the stored user keeps the area used to sign in.
                    body.setMobileArea(areaCode);
                    saveUser(body);
                }

                if (simpleCallback != null) {
                    simpleCallback.onSuccess(response.body());
                }
            }
        });

        callList.add(call);
    }

    /**
     * Callers check that the body is non-null first; this overload only unwraps it.
     */
    private void saveUser(Response<LoginUserModel> response) {
        // 保存用户数据
        saveUser(response.body());

    }

    /**
     * The parameter hides the static field of the same name, which is why the assignment below
     * must be qualified with UserManager. Order: save to preferences, replace the shared model,
     * set the token, then update the IM profile.
     */
    private void saveUser(LoginUserModel loginUserModel) {
        SharedPreferencesManager.getInstance(ctx.getApplicationContext()).saveData(SharedPreferencesConstants.LOGIN_USER_KEY, loginUserModel.toString());

        UserManager.loginUserModel = loginUserModel;

        ServerUrls.ACCESS_TOKEN = loginUserModel.getAccess_token();

        // 更新IM用户信息
        DravaVexIMManager.getInstance().updateIMUserProfile(loginUserModel);
    }

    /**
     * 更新本地用户信息
     *
     * @param loginUserModel
     */
    public void updateLocalUser(LoginUserModel loginUserModel) {

        // Goes through the full saveUser, so passing the current, edited model also refreshes the
        // global token and the IM profile, not just preferences.
        saveUser(loginUserModel);
    }

    /**
     * 退出
     */
    public void logout() {
        // Clears memory, then the token, then the stored text; an empty string rather than a
        // removed key is what the constructor treats as signed out.
        loginUserModel = null;
        ServerUrls.ACCESS_TOKEN = "";
        SharedPreferencesManager.getInstance(ctx.getApplicationContext()).saveData(SharedPreferencesConstants.LOGIN_USER_KEY, "");

        // 更新状态
        updateStatus("updateUnline", JPushInterface.getRegistrationID(activity), 1);
    }

    /**
     * 发送验证码
     *
     * @param accountName
     * @param typeId      注册：1 修改资料：2 修改密码：3 修改邮箱/电话号码：4 修改注册手机或邮箱：5
     * @param callback
     */
    public void sendVerifyCode(String accountName, int typeId, final SimpleCallback<ApiResponse> callback) {
        showLoading();
        Call<ApiResponse> call = service.sendVerifyCode(accountName, typeId);
        call.enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                // The callback is optional here, unlike in the upload and password methods below,
                // which call it without a null check.
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
        callList.add(call);
    }

    /**
     * 发送短信验证码
     *
     * @param mobilePhone
     * @param typeId      注册：1 修改密码：3 修改电话：4  修改注册手机：5
     * @param mobileArea
     * @param callback
     */
    public void sendPhoneVerifyCode(String mobilePhone, int typeId, String mobileArea, final SimpleCallback<ApiResponse> callback) {
        // Same flow as sendVerifyCode, with the mobile area sent alongside the phone number.
        showLoading();
        Call<ApiResponse> call = service.sendPhoneVerifyCode(mobilePhone, typeId, mobileArea);
        call.enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
        callList.add(call);
    }

    /**
     * 注册
     *
     * @param email
     * @param password
     * @param verifyCode
     * @param nickname
     * @param mobileArea
     * @param mobilePhone
     * @param gender        1 男，2 女
     * @param callback
     */
    public void register(String email, String password, String verifyCode, String nickname, String mobileArea, String
            mobilePhone, int gender, final SimpleCallback<LoginUserModel> callback) {
        // A successful registration signs the user in straight away: a non-null body goes through
        // saveUser exactly as in login.
        showLoading();
        Call<LoginUserModel> call = service.register(email, password, verifyCode, nickname, mobileArea, mobilePhone,
                gender);
        call.enqueue(new DravaVexBaseCallback<LoginUserModel>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<LoginUserModel> response) {
                if (response.body() != null) {
                    // 请求成功
                    saveUser(response);
                }
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
        callList.add(call);
    }

    /**
     * 手机注册
     *
     * @param email
     * @param password
     * @param verifyCode
     * @param nickname
     * @param areaCode
     * @param mobilePhone
     * @param gender        1:男 2:女
     * @param callback
     */
    public void phoneRegister(String email, String password, String verifyCode, String nickname, final String areaCode, String mobilePhone, int gender, final SimpleCallback<LoginUserModel> callback) {
        showLoading();
        Call<LoginUserModel> call = service.phoneRegister(email, password, verifyCode, nickname, areaCode, mobilePhone, gender);
        call.enqueue(new DravaVexBaseCallback<LoginUserModel>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<LoginUserModel> response) {
                if (response.body() != null) {
                    // 请求成功
                    LoginUserModel body = response.body();
                    // As in phoneLogin, the area code is copied onto the returned model so the
                    // stored user keeps it.
                    body.setMobileArea(areaCode);
                    saveUser(body);
                }
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
        callList.add(call);
    }


    /**
     * 更新头像
     *
     * @param filePath
     * @param callback
     */
    public void updateHeadPic(String filePath, final SimpleCallback<ApiResponse<String>> callback) {
        // The file is sent as a single multipart part named "images"; the session is not updated
        // with the returned value here.
        showLoading();
        Call<ApiResponse<String>> call = service.updateHeadPic(new ParameterUtils().putPostPart("images", new File
                (filePath)).genPostPart());
        call.enqueue(new DravaVexBaseCallback<ApiResponse<String>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<String>> response) {
                // callback must not be null, since it is called without a check.
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * 上传图片
     *
     * @param filePath
     * @param callback
     */
    public void uploadPic(String filePath, final SimpleCallback<ApiResponse<String>> callback) {
        // Unlike updateHeadPic, no loading dialog is shown, though the callback is still built
        // with the loading fragment and activity.
        Call<ApiResponse<String>> call = service.uploadPic(new ParameterUtils().putPostPart("images", new File(filePath)).genPostPart());
        call.enqueue(new DravaVexBaseCallback<ApiResponse<String>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<String>> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * 修改密码
     *
     * @param verifyCode
     * @param email
     * @param password
     * @param callback
     */
    public void updatePassword(String verifyCode, String email, String password, final SimpleCallback<ApiResponse> callback) {
        showLoading();
        // The local session is not touched; only the server result reaches the callback.
        Call<ApiResponse> call = service.updatePassword(verifyCode, email, password);
        call.enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * 手机重置密码
     *
     * @param verifyCode
     * @param phone
     * @param password
     * @param callback
     */
    public void phoneResetPwd(String verifyCode, String phone, String password, final SimpleCallback<ApiResponse> callback) {
        showLoading();
        // Same as updatePassword but keyed by phone number; the stored user is left unchanged.
        Call<ApiResponse> call = service.phoneResetPassword(verifyCode, phone, password);
        call.enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * 更新上下线状态
     *
     * @param onOff          updateUnline：离线 updateOnline：在线
     * @param jpushId
     * @param scene          1：应用切换，2：切换账号
     */
    public void updateStatus(String onOff, String jpushId, int scene) {
        Call<ApiResponse> call = service.updateStatus(onOff, jpushId, scene);
        // Built with the no-argument callback, so no loading fragment or activity is bound, and
        // the success body is discarded.
        call.enqueue(new DravaVexBaseCallback<ApiResponse>() {

            @Override
            public void onSuccess(Response<ApiResponse> response) {

            }
        });
    }

    @Override
    protected UserService getServiceClass() {
        // Supplies the UserService implementation, created from the inherited Retrofit instance,
        // for the base manager's service type.
        return retrofit.create(UserService.class);
    }

    /**
     * 更新用户信息
     *
     * @param mail
     * @param password
     * @param headPicUrl
     * @param headPicWidth
     * @param headPicHeight
     * @param nickName
     * @param mobileArea
     * @param mobilePhone
     * @param gender       1:男 2:女
     * @param callback
     */
    public void updateUserInfo(final String mail, String password, final String headPicUrl, final int headPicWidth, final int
            headPicHeight, final String nickName, final String mobileArea, final String mobilePhone, final int gender, final SimpleCallback callback) {
        showLoading();

        // All nine values go as multipart text parts; numbers are turned into strings, so gender 2
        // is sent as "2" and a 640 by 480 picture as "640" and "480".
        ParameterUtils params = new ParameterUtils();
        params.putPostPart("email", mail);
        params.putPostPart("password", password);
        params.putPostPart("headPicUrl", headPicUrl);
        params.putPostPart("headPicWidth", String.valueOf(headPicWidth));
        params.putPostPart("headPicHeight", String.valueOf(headPicHeight));
        params.putPostPart("nickname", nickName);
        params.putPostPart("mobileArea", mobileArea);
        params.putPostPart("mobilePhone", mobilePhone);
        params.putPostPart("gender", String.valueOf(gender));

        Call<ApiResponse> call = service.updateUserInfo(params.genPostPart());
        // Passes ctx rather than activity to the callback, unlike the other loading calls in this
        // class.
        call.enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, ctx) {

            @Override
            public void onSuccess(Response<ApiResponse> response) {
                // Mirrors the sent values onto the shared user, except password and mobileArea,
                // which are not copied. This needs a signed-in session still present when the
                // response arrives.
                UserManager.loginUserModel.getUser().setNickName(nickName);
                UserManager.loginUserModel.getUser().setMobile(mobilePhone);
                UserManager.loginUserModel.getUser().setGender(gender);
                UserManager.loginUserModel.getUser().setHeadPicUrl(headPicUrl);
                UserManager.loginUserModel.getUser().setHeadPicWidth(headPicWidth);
                UserManager.loginUserModel.getUser().setHeadPicHeight(headPicHeight);
                UserManager.loginUserModel.getUser().setEmail(mail);

                // Persists the edited model and refreshes the token and IM profile through
                // saveUser.
                updateLocalUser(UserManager.loginUserModel);

                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * 更新当前位置
     *
     * @param posType:         1:首页发现页 2:视频搜索,3用户个人
     * @param currentLatitude  坐标纬度
     * @param currentLongitude 坐标经度
     * @param currentAddress   详细地址
     */
    public void updateLocation(@PosType.type int posType, double currentLatitude, double currentLongitude, String
            currentAddress, final SimpleCallback<ApiResponse> callback) {
        // No loading dialog is shown; the callback must be non-null, since it is called without a
        // check.
        Call<ApiResponse> call = service.updateLocation(posType, currentLatitude, currentLongitude, currentAddress);
        call.enqueue(new DravaVexBaseCallback<ApiResponse>() {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * 上传图片，不区分场景；图片列表为空时不发请求
     *
     * @param images
     * @param eventId
     * @param callback
     */
    public void uploadImages(List<String> images, int eventId, final SimpleCallback<ApiResponse<MediaModel>> callback) {
        ParameterUtils params = new ParameterUtils();
        // A null or empty list sends no request, shows no loading dialog and calls no callback.
        if (images != null && images.size() > 0) {
            showLoading();
            // Each path adds another part under the same name "images", so three paths produce
            // three "images" parts followed by one "eventId" part.
            for (String imageUrl : images) {
                params.putPostPart("images", FileUtils.getFile(imageUrl));
            }

            params.putPostPart("eventId", String.valueOf(eventId));

            Call<ApiResponse<MediaModel>> call = service.uploadImages(params.genPostPart());
            call.enqueue(new DravaVexBaseCallback<ApiResponse<MediaModel>>(loadingFragment, activity) {
                @Override
                public void onSuccess(Response<ApiResponse<MediaModel>> response) {
                    callback.onSuccess(response.body());
                }
            });
        }
    }

    /**
     * 根据email获取用户消息
     *
     * @param email
     * @param callback
     */
    public void getUserByEmail(final String email, final SimpleCallback<UserModel> callback) {
        Call<ApiResponse<UserModel>> call = service.findUserInfoByEmail(email);
        call.enqueue(new DravaVexBaseCallback<ApiResponse<UserModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<UserModel>> response) {
                // Unwraps the ApiResponse, so the caller receives the UserModel itself; this
                // assumes the body is non-null.
                callback.onSuccess(response.body().getInfo());
            }
        });
    }

    /**
     * 获取手机区号列表
     *
     * @param callback
     */
    public void getPhoneareaList(final SimpleCallback<ApiResponse<CountryCodeModel>> callback) {
        showLoading();
        Call<ApiResponse<CountryCodeModel>> call = service.getPhoneAreaList();
        call.enqueue(new DravaVexBaseCallback<ApiResponse<CountryCodeModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<CountryCodeModel>> response) {
                // The whole ApiResponse is passed on, leaving the caller to read the country code
                // list from it.
                callback.onSuccess(response.body());
            }
        });
    }

}
