/*
 * Carries one vehicle record decoded by Gson, with snake_case fields and matching accessors such
 * as getV_reg_no that only return or assign the stored strings. Every value, including the id and
 * purchase year, is held as text.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehiclePojo {

    /**
     * Because v_id is a String, a JSON number such as 7 is stored as the text "7". Ids therefore
     * compare with equals, not numerically.
     */
    @SerializedName("v_id")
    @Expose
    private String v_id;
    @SerializedName("v_brand")
    @Expose
    private String v_brand;
    @SerializedName("v_manf")
    @Expose
    private String v_manf;
    @SerializedName("v_reg_no")
    @Expose
    private String v_reg_no;
    /**
     * The purchase year needs parsing before any arithmetic, and a missing key leaves it null.
     */
    @SerializedName("v_purchase_year")
    @Expose
    private String v_purchase_year;
    @SerializedName("v_userid")
    @Expose
    private String v_userid;
    /**
     * UpdateMyBooking maps the same manu_name and bb_name keys, so the same JSON text fills either
     * class.
     */
    @SerializedName("manu_name")
    @Expose
    private String manu_name;
    @SerializedName("bb_name")
    @Expose
    private String bb_name;

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getV_brand() {
        return v_brand;
    }

    public void setV_brand(String v_brand) {
        this.v_brand = v_brand;
    }

    public String getV_manf() {
        return v_manf;
    }

    public void setV_manf(String v_manf) {
        this.v_manf = v_manf;
    }

    public String getV_reg_no() {
        return v_reg_no;
    }

    public void setV_reg_no(String v_reg_no) {
        this.v_reg_no = v_reg_no;
    }

    public String getV_purchase_year() {
        return v_purchase_year;
    }

    public void setV_purchase_year(String v_purchase_year) {
        this.v_purchase_year = v_purchase_year;
    }

    public String getV_userid() {
        return v_userid;
    }

    public void setV_userid(String v_userid) {
        this.v_userid = v_userid;
    }

    public String getManu_name() {
        return manu_name;
    }

    public void setManu_name(String manu_name) {
        this.manu_name = manu_name;
    }

    public String getBb_name() {
        return bb_name;
    }

    public void setBb_name(String bb_name) {
        this.bb_name = bb_name;
    }
}
