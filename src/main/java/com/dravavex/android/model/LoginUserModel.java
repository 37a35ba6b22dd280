package com.dravavex.android.model;

import com.google.gson.Gson;
import com.dravavex.android.model.base.ApiResponse;

/**
 * Login and register reply: the session token, the IM signature and the user. It is stored as
 * its toString() JSON and read back with Gson.
 */
public class LoginUserModel extends ApiResponse {

    /**
     * The snake_case name matches the JSON key, so renaming it breaks parsing.
     */
    private String access_token;

    private String userSig; // IM 登录签名

    /**
     * Included in the stored JSON because toString serializes every field.
     */
    private String mobileArea; // 登录时选择的区号，由客户端填写

    private UserModel user;

    public String getAccess_token() {
        return access_token;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getMobileArea() {
        return mobileArea;
    }

    public void setMobileArea(String mobileArea) {
        this.mobileArea = mobileArea;
    }

    public UserModel getUser() {
        return user;
    }

    @Override
    public String toString() {
        // This JSON is what gets stored and parsed back, so keep the field names stable.
        return new Gson().toJson(this);
    }
}
