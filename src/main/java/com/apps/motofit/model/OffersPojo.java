/*
 * Holds one offer parsed by Gson: a numeric id and four text values for the title, description,
 * photo and coupon code, each read from its o_ key.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersPojo {


    /**
     * This is an Integer rather than an int, so an absent o_id stays null instead of 0. Unboxing
     * it into an int while it is null throws NullPointerException.
     */
    @Expose
    @SerializedName("o_id")
    private Integer oId;
    @Expose
    @SerializedName("o_title")
    private String oTitle;
    @Expose
    @SerializedName("o_description")
    private String oDescription;
    @Expose
    @SerializedName("o_photo")
    private String oPhoto;
    @Expose
    @SerializedName("o_couponcode")
    private String oCouponcode;

    public Integer getOId() {
        return oId;
    }

    public void setOId(Integer oId) {
        this.oId = oId;
    }

    public String getOTitle() {
        return oTitle;
    }

    public void setOTitle(String oTitle) {
        this.oTitle = oTitle;
    }

    public String getODescription() {
        return oDescription;
    }

    public void setODescription(String oDescription) {
        this.oDescription = oDescription;
    }

    public String getOPhoto() {
        return oPhoto;
    }

    public void setOPhoto(String oPhoto) {
        this.oPhoto = oPhoto;
    }

    public String getOCouponcode() {
        return oCouponcode;
    }

    public void setOCouponcode(String oCouponcode) {
        this.oCouponcode = oCouponcode;
    }

}
