/*
 * Gson fills this from a server reply, and it is also turned back into JSON for the stored
 * session. Reply-only values (error, message, o_id) have getters only. The member fields under the
 * m_ keys also have setters, so a session can be changed and stored again. A key that the reply
 * leaves out stays null.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the calls that answer one object (signup, profile update, token, vehicles, comments,
 * coupon, cancel), and the stored user session. The m_ keys are UserDetailPojo's, so a session
 * stored from either class reads back; a numeric m_id is read as its text.
 */
public class ServerResponseObject {
    /**
     * The error flag is boxed, so it is null when the reply has no error key, and unboxing it to a
     * boolean would throw; Host compares it with Boolean.FALSE for this reason.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("o_id")
    private String offerId;
    /**
     * The value is kept as text, so the other calls (vehicles, bookings, coupon) pass it on
     * unchanged as their user id.
     */
    @Expose
    @SerializedName("m_id")
    private String mId;
    @Expose
    @SerializedName("m_firstname")
    private String mFirstname;
    @Expose
    @SerializedName("m_lastname")
    private String mLastname;
    @Expose
    @SerializedName("m_email")
    private String mEmail;
    @Expose
    @SerializedName("m_mobile1")
    private String mMobile1;
    @Expose
    @SerializedName("m_add1")
    private String mAdd1;
    @Expose
    @SerializedName("m_add2")
    private String mAdd2;
    @Expose
    @SerializedName("m_area")
    private String mArea;
    @Expose
    @SerializedName("m_city")
    private String mCity;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getmId() {
        return mId;
    }

    /**
     * The m_ setters are the only way to change the session after sign-up, because the fields
     * above them have no setters.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmFirstname() {
        return mFirstname;
    }

    public void setmFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public String getmLastname() {
        return mLastname;
    }

    public void setmLastname(String mLastname) {
        this.mLastname = mLastname;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmMobile1() {
        return mMobile1;
    }

    public void setmMobile1(String mMobile1) {
        this.mMobile1 = mMobile1;
    }

    public String getmAdd1() {
        return mAdd1;
    }

    public void setmAdd1(String mAdd1) {
        this.mAdd1 = mAdd1;
    }

    public String getmAdd2() {
        return mAdd2;
    }

    public void setmAdd2(String mAdd2) {
        this.mAdd2 = mAdd2;
    }

    public String getmArea() {
        return mArea;
    }

    public void setmArea(String mArea) {
        this.mArea = mArea;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }
}
