/*
 * Holds one row that Gson reads from JSON, with keys from two groups, the bb_ keys and the manu_
 * keys, plus four local fields that carry no annotations: a selection flag and three vehicle
 * values. Every value is a String, including ids and active flags, so callers compare or parse
 * them as text. Because it is Serializable and every field is a String, a whole instance can pass
 * through Java serialization.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandModel implements Serializable {

    /**
     * Selection flag kept as a String that starts at "0"; only the two-argument constructor or
     * setIsChecked changes it. There is no no-argument constructor, so by default Gson creates
     * parsed objects without running constructors or field initializers, and those objects can
     * hold null here rather than "0".
     */
    private String isChecked = "0";

    private String vehicle_reg_no;

    private String v_brand;
    private String v_manf;

    @Expose
    @SerializedName("bb_id")
    private String bb_id;
    @Expose
    @SerializedName("bb_name")
    private String bb_name;
    @Expose
    @SerializedName("bb_description")
    private String bb_description;
    @Expose
    @SerializedName("bb_logo")
    private String bb_logo;
    @Expose
    @SerializedName("bb_isactive")
    private String bb_isactive;
    @Expose
    @SerializedName("manu_id")
    private String manu_id;
    @Expose
    @SerializedName("manu_name")
    private String manu_name;
    @Expose
    @SerializedName("manu_brandid")
    private String manu_brandid;
    @Expose
    @SerializedName("manu_isactive")
    private String manu_isactive;
    @Expose
    @SerializedName("manu_logo")
    private String manu_logo;


    /**
     * Builds an entry from a name alone. Every other field, the ids included, stays null, and
     * isChecked keeps its "0" default.
     */
    public BrandModel(String bb_name) {
        this.bb_name = bb_name;
    }


    /**
     * Sets the name and replaces the "0" default of the selection flag with the given value.
     */
    public BrandModel(String bb_name, String isChecked) {
        this.bb_name = bb_name;
        this.isChecked = isChecked;
    }


    public String getBb_id() {
        return bb_id;
    }

    public void setBb_id(String bb_id) {
        this.bb_id = bb_id;
    }

    public String getBb_name() {
        return bb_name;
    }

    public void setBb_name(String bb_name) {
        this.bb_name = bb_name;
    }

    public String getBb_description() {
        return bb_description;
    }

    public void setBb_description(String bb_description) {
        this.bb_description = bb_description;
    }

    public String getBb_logo() {
        return bb_logo;
    }

    public void setBb_logo(String bb_logo) {
        this.bb_logo = bb_logo;
    }

    public String getBb_isactive() {
        return bb_isactive;
    }

    public void setBb_isactive(String bb_isactive) {
        this.bb_isactive = bb_isactive;
    }

    public String getManu_id() {
        return manu_id;
    }

    public void setManu_id(String manu_id) {
        this.manu_id = manu_id;
    }

    public String getManu_name() {
        return manu_name;
    }

    public void setManu_name(String manu_name) {
        this.manu_name = manu_name;
    }

    public String getManu_brandid() {
        return manu_brandid;
    }

    public void setManu_brandid(String manu_brandid) {
        this.manu_brandid = manu_brandid;
    }

    public String getManu_isactive() {
        return manu_isactive;
    }

    public void setManu_isactive(String manu_isactive) {
        this.manu_isactive = manu_isactive;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getVehicle_reg_no() {
        return vehicle_reg_no;
    }

    public void setVehicle_reg_no(String vehicle_reg_no) {
        this.vehicle_reg_no = vehicle_reg_no;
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


    public String getManu_logo() {
        return manu_logo;
    }

    public void setManu_logo(String manu_logo) {
        this.manu_logo = manu_logo;
    }
}
