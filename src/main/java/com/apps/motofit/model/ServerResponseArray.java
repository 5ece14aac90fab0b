/*
 * A non-generic reply shape. Gson parses its result list straight into ServicePojo objects, next
 * to the error flag, a message and the two OTP text fields.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerResponseArray {
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Starts as an empty list through the implicit constructor, so a reply without a result key
     * gives an empty list rather than null. ServerResponse starts its result as null.
     */
    @Expose
    @SerializedName("result")
    private List<ServicePojo> result = new ArrayList<>();

    @Expose
    @SerializedName("error")
    private Boolean error;


    @Expose
    @SerializedName("OTP")
    private String OTP;
    @Expose
    @SerializedName("OTPMSG")
    private String OTPMSG;


    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ServicePojo> getResult() {
        return result;
    }

    public void setResult(List<ServicePojo> result) {
        this.result = result;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getOTPMSG() {
        return OTPMSG;
    }

    public void setOTPMSG(String OTPMSG) {
        this.OTPMSG = OTPMSG;
    }
}
