/*
 * Gathers request values under the server's key names so that Gson can write them as a JSON body.
 * All eight fields are Strings and no constructor is declared, so a caller creates an empty object
 * and sets only the fields a given call needs. By default Gson leaves null fields out of its
 * output, so unset fields do not appear unless the Gson instance is set to serialize nulls.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerRequest {
    @Expose
    @SerializedName("book_userid")
    private String book_userid;
    @Expose
    @SerializedName("m_mobile1")
    private String m_mobile1;
    @Expose
    @SerializedName("book_vehicleno")
    private String book_vehicleno;
    @Expose
    @SerializedName("v_userid")
    private String v_userid;
    @Expose
    @SerializedName("couponcode")
    private String couponcode;
    @Expose
    @SerializedName("bd_bookingid")
    private String bd_bookingid;
    /**
     * Uses the same key name as the manu_brandid field of BrandModel.
     */
    @Expose
    @SerializedName("manu_brandid")
    private String manu_brandid;
    /**
     * Also a String, so the flag is written as JSON text rather than as a boolean or a number.
     */
    @Expose
    @SerializedName("o_isactive")
    private String o_isactive;

    public String getManu_brandid() {
        return manu_brandid;
    }

    public void setManu_brandid(String manu_brandid) {
        this.manu_brandid = manu_brandid;
    }


    public String getO_isactive() {
        return o_isactive;
    }

    public void setO_isactive(String o_isactive) {
        this.o_isactive = o_isactive;
    }

    public String getBook_userid() {
        return book_userid;
    }

    public void setBook_userid(String book_userid) {
        this.book_userid = book_userid;
    }

    public String getM_mobile1() {
        return m_mobile1;
    }

    public void setM_mobile1(String m_mobile1) {
        this.m_mobile1 = m_mobile1;
    }

    public String getV_userid() {
        return v_userid;
    }

    public void setV_userid(String v_userid) {
        this.v_userid = v_userid;
    }

    public String getBook_vehicleno() {
        return book_vehicleno;
    }

    public void setBook_vehicleno(String book_vehicleno) {
        this.book_vehicleno = book_vehicleno;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getBd_bookingid() {
        return bd_bookingid;
    }

    public void setBd_bookingid(String bd_bookingid) {
        this.bd_bookingid = bd_bookingid;
    }


}
