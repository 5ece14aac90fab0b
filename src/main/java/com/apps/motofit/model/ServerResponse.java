/*
 * Wraps a server reply that Gson parses into one shape: an error flag, text fields for the
 * message, the OTP and the user flag, and several lists, most of them holding the caller's type T.
 * The lists that start as empty ArrayLists stay empty when their key is missing, because Gson
 * builds this class through its implicit no-argument constructor. The result and InvoiceURL lists
 * start as null instead. Gson knows T only when the caller passes the full parameterized type;
 * with a raw class, the elements of the T lists come back as maps.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerResponse<T> {
    /**
     * This is a Boolean, not a boolean. An absent error key leaves it null, and testing it in an
     * if or unboxing it then throws NullPointerException.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;
    /**
     * Starts as null, unlike the lists below, so iterating it when the reply has no result key
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("result")
    private List<T> result = null;
    @Expose
    @SerializedName("bookings")
    private List<T> bookings = new ArrayList<>();
    @Expose
    @SerializedName("comments")
    private List<T> comments = new ArrayList<>();
    @Expose
    @SerializedName("OTP")
    private String OTP;
    @Expose
    @SerializedName("OTPMSG")
    private String OTPMSG;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * vehicles and userDetailPojo have fixed element types, so they parse into those classes
     * whatever T is.
     */
    @Expose
    @SerializedName("vehicles")
    private List<VehiclePojo> vehicles = new ArrayList<>();
    @Expose
    @SerializedName("userflag")
    private String userflag;
    @Expose
    @SerializedName("offers")
    private List<T> offers = new ArrayList<>();
    @Expose
    @SerializedName("banners")
    private List<T> banners = new ArrayList<>();
    @Expose
    @SerializedName("userdetails")
    private List<UserDetailPojo> userDetailPojo = new ArrayList<>();
    @Expose
    @SerializedName("InvoiceURL")
    private List<T> InvoiceURL;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public List<T> getBookings() {
        return bookings;
    }

    public void setBookings(List<T> bookings) {
        this.bookings = bookings;
    }

    public List<T> getComments() {
        return comments;
    }

    public void setComments(List<T> comments) {
        this.comments = comments;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserflag() {
        return userflag;
    }

    public void setUserflag(String userflag) {
        this.userflag = userflag;
    }

    public List<VehiclePojo> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehiclePojo> vehicles) {
        this.vehicles = vehicles;
    }

    public List<T> getOffers() {
        return offers;
    }

    public void setOffers(List<T> offers) {
        this.offers = offers;
    }

    public List<UserDetailPojo> getUserDetailPojo() {
        return userDetailPojo;
    }

    public void setUserDetailPojo(List<UserDetailPojo> userDetailPojo) {
        this.userDetailPojo = userDetailPojo;
    }

    public List<T> getBanners() {
        return banners;
    }

    public void setBanners(List<T> banners) {
        this.banners = banners;
    }

    public List<T> getInvoiceURL() {
        return InvoiceURL;
    }

    public void setInvoiceURL(List<T> url) {
        this.InvoiceURL = url;
    }
}
