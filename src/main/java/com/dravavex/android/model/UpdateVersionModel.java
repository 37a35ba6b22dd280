/*
 * Holds two parallel update descriptions, one for the user side and one for the staff side. Each
 * has a numeric version code, its text form, a message text and a link. No comparison with any
 * installed version is made here; the class only carries the values.
 */
package com.dravavex.android.model;

import com.dravavex.android.model.base.ApiResponse;

public class UpdateVersionModel extends ApiResponse {

    /**
     * The int codes stay 0 when the JSON omits them and the text fields stay null, so an absent
     * entry reads as version 0 with no link.
     */
    private int userVersionCode;

    private String userVersionCodeTxt;

    private String userText;

    private String userLink;

    /**
     * The staff fields mirror the user fields one for one, under the staff prefix.
     */
    private int staffVersionCode;

    private String staffVersionCodeTxt;

    private String staffText;

    private String staffLink;

    public int getUserVersionCode() {
        return userVersionCode;
    }

    public void setUserVersionCode(int userVersionCode) {
        this.userVersionCode = userVersionCode;
    }

    public String getUserVersionCodeTxt() {
        return userVersionCodeTxt;
    }

    public void setUserVersionCodeTxt(String userVersionCodeTxt) {
        this.userVersionCodeTxt = userVersionCodeTxt;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public int getStaffVersionCode() {
        return staffVersionCode;
    }

    public void setStaffVersionCode(int staffVersionCode) {
        this.staffVersionCode = staffVersionCode;
    }

    public String getStaffVersionCodeTxt() {
        return staffVersionCodeTxt;
    }

    public void setStaffVersionCodeTxt(String staffVersionCodeTxt) {
        this.staffVersionCodeTxt = staffVersionCodeTxt;
    }

    public String getStaffText() {
        return staffText;
    }

    public void setStaffText(String staffText) {
        this.staffText = staffText;
    }

    public String getStaffLink() {
        return staffLink;
    }

    public void setStaffLink(String staffLink) {
        this.staffLink = staffLink;
    }
}
