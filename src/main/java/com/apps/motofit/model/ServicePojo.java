/*
 * Holds one record parsed by Gson that can carry both booking keys (the book_ ones, the agent id,
 * and the brand and manufacturer names) and service keys (the s_ ones with their prices). Keys
 * absent from a given JSON object leave their fields null, so a record filled from one group has
 * the other group empty. ServerResponseArray parses its result list into this class. Every value
 * is a String, including ids, dates, times, coordinates and prices, so callers parse them before
 * doing arithmetic or comparisons.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicePojo {
    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("book_userid")
    private String bookUserid;
    @Expose
    @SerializedName("book_brandid")
    private String bookBrandid;
    @Expose
    @SerializedName("book_modelid")
    private String bookModelid;


    @Expose
    @SerializedName("book_serviceid")
    private String bookServiceid;
    @Expose
    @SerializedName("book_problems")
    private String bookProblems;
    @Expose
    @SerializedName("book_status")
    private String bookStatus;
    /**
     * Date and time arrive as separate strings and are not parsed here, so their format is
     * whatever the server sends.
     */
    @Expose
    @SerializedName("book_date")
    private String bookDate;
    @Expose
    @SerializedName("book_time")
    private String bookTime;
    /**
     * Coordinates arrive as text and must go through Double.parseDouble before use. That call
     * throws on null or on non-numeric text.
     */
    @Expose
    @SerializedName("book_location_lat")
    private String bookLocationLat;
    @Expose
    @SerializedName("book_location_long")
    private String bookLocationLong;

    @Expose
    @SerializedName("book_address")
    private String bookAddress;
    @Expose
    @SerializedName("book_problem_desc")
    private String bookProblemDesc;
    @Expose
    @SerializedName("book_createddate")
    private String bookCreateddate;
    /**
     * agentId has a getter but no setter in this class, so it is filled only when Gson reads
     * agent_id.
     */
    @Expose
    @SerializedName("agent_id")
    private String agentId;
    @Expose
    @SerializedName("bb_name")
    private String brandName;
    @Expose
    @SerializedName("manu_name")
    private String manufacturerName;

    @Expose
    @SerializedName("s_name")
    private String serviceTypeName;

    @Expose
    @SerializedName("s_id")
    private String sId;
    @Expose
    @SerializedName("s_description")
    private String sDescription;
    /**
     * Null when the key is absent, so comparisons against it should put the literal on the left.
     */
    @Expose
    @SerializedName("s_active")
    private String sActive;

    /**
     * Both prices are Strings, and Gson reads a JSON number into a String field as its digits.
     * Compared as text, "100" sorts before "99", so parse the prices before ordering or adding
     * them.
     */
    @Expose
    @SerializedName("s_offerprice")
    private String sOfferprice;
    @Expose
    @SerializedName("s_price")
    private String sPrice;


    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }


    public String getsDescription() {
        return sDescription;
    }

    public void setsDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public String getsActive() {
        return sActive;
    }

    public void setsActive(String sActive) {
        this.sActive = sActive;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getSOfferprice() {
        return sOfferprice;
    }

    public void setSOfferprice(String sOfferprice) {
        this.sOfferprice = sOfferprice;
    }

    public String getSPrice() {
        return sPrice;
    }

    public void setSPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookUserid() {
        return bookUserid;
    }

    public void setBookUserid(String bookUserid) {
        this.bookUserid = bookUserid;
    }

    public String getBookBrandid() {
        return bookBrandid;
    }

    public void setBookBrandid(String bookBrandid) {
        this.bookBrandid = bookBrandid;
    }

    public String getBookModelid() {
        return bookModelid;
    }

    public void setBookModelid(String bookModelid) {
        this.bookModelid = bookModelid;
    }

    public String getBookServiceid() {
        return bookServiceid;
    }

    public void setBookServiceid(String bookServiceid) {
        this.bookServiceid = bookServiceid;
    }

    public String getBookProblems() {
        return bookProblems;
    }

    public void setBookProblems(String bookProblems) {
        this.bookProblems = bookProblems;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getBookLocationLat() {
        return bookLocationLat;
    }

    public void setBookLocationLat(String bookLocationLat) {
        this.bookLocationLat = bookLocationLat;
    }

    public String getBookLocationLong() {
        return bookLocationLong;
    }

    public void setBookLocationLong(String bookLocationLong) {
        this.bookLocationLong = bookLocationLong;
    }

    public String getBookAddress() {
        return bookAddress;
    }

    public void setBookAddress(String bookAddress) {
        this.bookAddress = bookAddress;
    }

    public String getBookProblemDesc() {
        return bookProblemDesc;
    }

    public void setBookProblemDesc(String bookProblemDesc) {
        this.bookProblemDesc = bookProblemDesc;
    }

    public String getBookCreateddate() {
        return bookCreateddate;
    }

    public void setBookCreateddate(String bookCreateddate) {
        this.bookCreateddate = bookCreateddate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getAgentId() {
        return agentId;
    }

    /**
     * Writes the same sId field as setSId above; the two names differ only in the case of the s.
     */
    public void setsId(String sId) {
        this.sId = sId;
    }


}
