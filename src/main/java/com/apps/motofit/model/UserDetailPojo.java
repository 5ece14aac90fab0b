/*
 * Holds a user's profile as Gson decodes it from JSON: name, two address lines, city, area,
 * current coordinates, email and mobile number. Each field is bound by SerializedName to an m_
 * prefixed key and filled by reflection, and the getters and setters only read and write those
 * fields.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetailPojo {

    /**
     * This Integer stays null when m_id is absent, and unboxing that null throws. Gson accepts
     * either a number or a numeric string for it.
     */
    @SerializedName("m_id")
    @Expose
    private Integer mId;
    @SerializedName("m_firstname")
    @Expose
    private String mFirstname;
    @SerializedName("m_lastname")
    @Expose
    private String mLastname;
    @SerializedName("m_add1")
    @Expose
    private String mAdd1;
    @SerializedName("m_add2")
    @Expose
    private String mAdd2;
    @SerializedName("m_city")
    @Expose
    private String mCity;
    @SerializedName("m_area")
    @Expose
    private String mArea;
    /**
     * Current latitude and longitude are kept as strings. A caller must parse them and cope with
     * null or non-numeric text.
     */
    @SerializedName("m_current_lat")
    @Expose
    private String mCurrentLat;
    @SerializedName("m_current_long")
    @Expose
    private String mCurrentLong;
    @SerializedName("m_email")
    @Expose
    private String mEmail;
    @SerializedName("m_mobile1")
    @Expose
    private String mMobile1;

    /**
     * Accessor names use a capital M, as in getMId, while the JSON key comes from the annotation,
     * so renaming a method never changes the mapping.
     */
    public Integer getMId() {
        return mId;
    }

    public void setMId(Integer mId) {
        this.mId = mId;
    }

    public String getMFirstname() {
        return mFirstname;
    }

    public void setMFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public String getMLastname() {
        return mLastname;
    }

    public void setMLastname(String mLastname) {
        this.mLastname = mLastname;
    }

    public String getMAdd1() {
        return mAdd1;
    }

    public void setMAdd1(String mAdd1) {
        this.mAdd1 = mAdd1;
    }

    public String getMAdd2() {
        return mAdd2;
    }

    public void setMAdd2(String mAdd2) {
        this.mAdd2 = mAdd2;
    }

    public String getMCity() {
        return mCity;
    }

    public void setMCity(String mCity) {
        this.mCity = mCity;
    }

    public String getMArea() {
        return mArea;
    }

    public void setMArea(String mArea) {
        this.mArea = mArea;
    }

    public String getMCurrentLat() {
        return mCurrentLat;
    }

    public void setMCurrentLat(String mCurrentLat) {
        this.mCurrentLat = mCurrentLat;
    }

    public String getMCurrentLong() {
        return mCurrentLong;
    }

    public void setMCurrentLong(String mCurrentLong) {
        this.mCurrentLong = mCurrentLong;
    }

    public String getMEmail() {
        return mEmail;
    }

    public void setMEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getMMobile1() {
        return mMobile1;
    }

    public void setMMobile1(String mMobile1) {
        this.mMobile1 = mMobile1;
    }

}
