/*
 * Holds one booking record as Gson decodes it from JSON. Each private field is bound to a
 * snake_case key by its SerializedName annotation. Gson fills the fields directly by reflection,
 * not through the setters, so the annotation values decide what gets populated, not the Java field
 * or accessor names. The class keeps no logic or cross-field rules, and each value stays exactly
 * as the server text had it.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Uses the implicit no-argument constructor, so a new instance has every field null until Gson or
 * a setter assigns it. Any key missing from the JSON also leaves its field null.
 */
public class UpdateMyBooking {

    /**
     * This is a boxed Integer, so an absent or JSON null book_id stays null, and unboxing that
     * into an int throws NullPointerException. Gson accepts both a number and a numeric string
     * such as "42" here. A non-numeric string fails the whole parse with a JsonSyntaxException.
     */
    @SerializedName("book_id")
    @Expose
    private Integer bookId;
    @SerializedName("book_userid")
    @Expose
    private String bookUserid;
    @SerializedName("book_brandid")
    @Expose
    private String bookBrandid;
    @SerializedName("book_problems")
    @Expose
    private String bookProblems;
    @SerializedName("book_status")
    @Expose
    private String bookStatus;
    /**
     * Date and time arrive as two separate strings and are not parsed here. Any format check, or
     * combining them into a timestamp, has to happen where they are read.
     */
    @SerializedName("book_date")
    @Expose
    private String bookDate;
    @SerializedName("book_time")
    @Expose
    private String bookTime;
    /**
     * Coordinates stay as strings. A caller needing numbers must parse them, for example
     * Double.parseDouble on "12.97", and handle null or malformed text itself.
     */
    @SerializedName("book_location_lat")
    @Expose
    private String bookLocationLat;
    @SerializedName("book_location_long")
    @Expose
    private String bookLocationLong;
    /**
     * VehiclePojo reads the same manu_name and bb_name keys, so one JSON object with those keys
     * fills them in either class.
     */
    @SerializedName("manu_name")
    @Expose
    private String manuName;
    @SerializedName("bb_name")
    @Expose
    private String bbName;
    @SerializedName("book_address")
    @Expose
    private String bookAddress;
    @SerializedName("book_problem_desc")
    @Expose
    private String bookProblemDesc;
    @SerializedName("book_vehicleno")
    @Expose
    private String bookVehicleno;
    @SerializedName("book_offerid")
    @Expose
    private String bookOfferid;
    /**
     * UserDetailPojo reads the same m_firstname, m_lastname and m_mobile1 keys. The accessors use
     * a capital M, as in getMFirstname, which Gson ignores because it binds fields only.
     */
    @SerializedName("m_firstname")
    @Expose
    private String mFirstname;
    @SerializedName("m_lastname")
    @Expose
    private String mLastname;
    @SerializedName("m_mobile1")
    @Expose
    private String mMobile1;
    @SerializedName("moto_fullname")
    @Expose
    private String motoFullname;
    @SerializedName("ref_status")
    @Expose
    private String refStatus;
    @SerializedName("s_name")
    @Expose
    private String sName;
    @SerializedName("bd_vehicleno")
    @Expose
    private String bdVehicleno;
    @SerializedName("bd_customername")
    @Expose
    private String bdCustomername;
    @SerializedName("bd_address")
    @Expose
    private String bdAddress;
    @SerializedName("bd_customerno")
    @Expose
    private String bdCustomerno;
    @SerializedName("bd_commonproblem")
    @Expose
    private String bdCommonproblem;
    @SerializedName("bd_agentcomments")
    @Expose
    private String bdAgentcomments;
    @SerializedName("bd_extraservice")
    @Expose
    private String bdExtraservice;
    @SerializedName("bd_estimate")
    @Expose
    private String bdEstimate;
    /**
     * Gson matches the annotation value against the JSON key exactly and case-sensitively.
     * Changing this string in any way stops the field from being filled.
     */
    @SerializedName("bd_confimed")
    @Expose
    private String bdConfimed;
    @SerializedName("bd_comments")
    @Expose
    private String bdComments;
    @SerializedName("bd_downloadinvoice")
    @Expose
    private String bdDownloadinvoice;
    /**
     * Held as a String, so a check must compare text rather than test a boolean. Gson's String
     * adapter also accepts a JSON boolean or number here and stores its text, so true becomes
     * "true".
     */
    @SerializedName("bd_ispaid")
    @Expose
    private String bdIspaid;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON token. A string stays String, a
     * number becomes Double (so 1 reads as 1.0), a boolean becomes Boolean, an object becomes a
     * LinkedTreeMap and an array an ArrayList. Check the type before casting.
     */
    @SerializedName("bd_status")
    @Expose
    private Object bdStatus;

    /**
     * Like every accessor here, it returns the stored reference with no default or validation, so
     * it gives null for any key the JSON lacked.
     */
    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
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

    public String getManuName() {
        return manuName;
    }

    public void setManuName(String manuName) {
        this.manuName = manuName;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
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

    public String getBookVehicleno() {
        return bookVehicleno;
    }

    public void setBookVehicleno(String bookVehicleno) {
        this.bookVehicleno = bookVehicleno;
    }

    public String getBookOfferid() {
        return bookOfferid;
    }

    public void setBookOfferid(String bookOfferid) {
        this.bookOfferid = bookOfferid;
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

    public String getMMobile1() {
        return mMobile1;
    }

    public void setMMobile1(String mMobile1) {
        this.mMobile1 = mMobile1;
    }

    public String getMotoFullname() {
        return motoFullname;
    }

    public void setMotoFullname(String motoFullname) {
        this.motoFullname = motoFullname;
    }

    public String getRefStatus() {
        return refStatus;
    }

    public void setRefStatus(String refStatus) {
        this.refStatus = refStatus;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getBdVehicleno() {
        return bdVehicleno;
    }

    public void setBdVehicleno(String bdVehicleno) {
        this.bdVehicleno = bdVehicleno;
    }

    public String getBdCustomername() {
        return bdCustomername;
    }

    public void setBdCustomername(String bdCustomername) {
        this.bdCustomername = bdCustomername;
    }

    public String getBdAddress() {
        return bdAddress;
    }

    public void setBdAddress(String bdAddress) {
        this.bdAddress = bdAddress;
    }

    public String getBdCustomerno() {
        return bdCustomerno;
    }

    public void setBdCustomerno(String bdCustomerno) {
        this.bdCustomerno = bdCustomerno;
    }

    public String getBdCommonproblem() {
        return bdCommonproblem;
    }

    public void setBdCommonproblem(String bdCommonproblem) {
        this.bdCommonproblem = bdCommonproblem;
    }

    public String getBdAgentcomments() {
        return bdAgentcomments;
    }

    public void setBdAgentcomments(String bdAgentcomments) {
        this.bdAgentcomments = bdAgentcomments;
    }

    public String getBdExtraservice() {
        return bdExtraservice;
    }

    public void setBdExtraservice(String bdExtraservice) {
        this.bdExtraservice = bdExtraservice;
    }

    public String getBdEstimate() {
        return bdEstimate;
    }

    public void setBdEstimate(String bdEstimate) {
        this.bdEstimate = bdEstimate;
    }

    public String getBdConfimed() {
        return bdConfimed;
    }

    public void setBdConfimed(String bdConfimed) {
        this.bdConfimed = bdConfimed;
    }

    public String getBdComments() {
        return bdComments;
    }

    public void setBdComments(String bdComments) {
        this.bdComments = bdComments;
    }

    public String getBdDownloadinvoice() {
        return bdDownloadinvoice;
    }

    public void setBdDownloadinvoice(String bdDownloadinvoice) {
        this.bdDownloadinvoice = bdDownloadinvoice;
    }

    public String getBdIspaid() {
        return bdIspaid;
    }

    public void setBdIspaid(String bdIspaid) {
        this.bdIspaid = bdIspaid;
    }

    /**
     * Returns whatever runtime type Gson chose for bd_status. Calling toString on a Double gives
     * "1.0", not "1", which matters if the value is shown or compared as text.
     */
    public Object getBdStatus() {
        return bdStatus;
    }

    /**
     * Accepts any object. When serializing, Gson writes it using the adapter for its runtime type,
     * so a Map becomes a JSON object and a String a JSON string.
     */
    public void setBdStatus(Object bdStatus) {
        this.bdStatus = bdStatus;
    }
}
