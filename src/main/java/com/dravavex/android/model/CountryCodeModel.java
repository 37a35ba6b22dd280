/*
 * Calling-code entry with Chinese and English country names; toString serializes all three fields
 * with Gson, so logging or concatenating it yields JSON.
 */
package com.dravavex.android.model;

import com.google.gson.Gson;

/**
 * 手机区号：区号(不带+)与中英文国家名；以 toString() 的 JSON 保存所选国家
 */
public class CountryCodeModel {

    private String areaNo;

    private String chineseName;

    private String englishName;

    public String getAreaNo() {
        return areaNo;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
