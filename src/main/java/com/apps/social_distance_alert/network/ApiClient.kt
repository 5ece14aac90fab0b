/*
 * Declares the app's HTTP calls to its backend, each a POST to a relative path under
 * motofitmobile/api/v2 that Retrofit resolves against its configured base URL. Requests with
 * arguments send them as form-encoded body fields, either as one named field per parameter or as a
 * whole map of fields. Nearly every method returns a Retrofit Call, which sends nothing until it
 * is executed or enqueued. The service list instead comes back as an RxJava Observable. The
 * Retrofit instance's converter decodes each response into the wrapper type named in the
 * signature.
 */
package com.apps.social_distance_alert.network

import com.apps.motofit.model.BrandModel
import com.apps.motofit.model.CommentListPojo
import com.apps.motofit.model.DashBoardBannerPojo
import com.apps.motofit.model.InvoicePojo
import com.apps.motofit.model.OffersPojo
import com.apps.motofit.model.ServerResponse
import com.apps.motofit.model.ServerResponseArray
import com.apps.motofit.model.ServerResponseObject
import com.apps.motofit.model.ServicePojo
import com.apps.motofit.model.UpdateMyBooking
import com.apps.motofit.model.VehiclePojo

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations at runtime, so each method needs
 * exactly one HTTP annotation and its parameters must match the encoding it declares.
 */
interface ApiClient {

    /**
     * Takes no arguments, so it has no form annotation and posts an empty body.
     */
    @POST("motofitmobile/api/v2/getBrands")
    fun getBrandsList(): Call<ServerResponse<BrandModel>>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/getManufacturing")
    fun getManufactureingList(@Field("manu_brandid") manu_brandid: String): Call<ServerResponse<BrandModel>>


    /**
     * The request is made once per subscription to the returned Observable, not when this method
     * is called.
     */
    @POST("motofitmobile/api/v2/getServices")
    fun getServiceList(): Observable<ServerResponseArray>


    @FormUrlEncoded
    @POST("motofitmobile/api/v2/listVehicles")
    fun getListVehicles(@Field("v_userid") v_userid: String): Call<ServerResponse<VehiclePojo>>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/listCommentsBooking")
    fun getBookingComments(@Field("comment_bookingid") book_id: String): Call<ServerResponse<CommentListPojo>>


    /**
     * Every key and value in the map becomes one form field, and Retrofit rejects a map holding a
     * null key or value with an exception.
     */
    @FormUrlEncoded
    @POST("motofitmobile/api/v2/userSignup")
    fun userSignup(@FieldMap params: HashMap<String,String>): Call<ServerResponseObject>
    @FormUrlEncoded
    @POST("motofitmobile/api/v2/updateUserInfo")
    fun updateUserInfo(@FieldMap params: HashMap<String,String>): Call<ServerResponseObject>


    @FormUrlEncoded
    @POST("motofitmobile/api/v2/sendOTP")
    fun getOtp2(@Field("m_mobile1") m_mobile1:String): Call<ServerResponse<BrandModel>>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/registerRegularService")
    fun registerRegularService(@FieldMap  params:HashMap<String,String>):Call<ServerResponse<BrandModel>>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/registerBreakDownService")
    fun registerBreakDownService(@FieldMap  params:HashMap<String,String>):Call<ServerResponse<BrandModel>>


    @FormUrlEncoded
    @POST("motofitmobile/api/v2/UpdateTokenUserMaster")
    fun updateFireaseToken(@FieldMap  params:HashMap<String,String>):Call<ServerResponseObject>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/listBanners")
    fun getDashboardListBanners(@Field("isactive")isactive:String): Call<ServerResponse<DashBoardBannerPojo>>


    @FormUrlEncoded
    @POST("motofitmobile/api/v2/MyBookings")
    fun getMyBookings(@Field("book_userid") book_userid: String): Call<ServerResponse<ServicePojo>>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/MyOffers")
    fun getOffers(@Field("o_isactive")o_isactive:String): Call<ServerResponse<OffersPojo>>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/updateVehicles")
    fun updateVehicles(@FieldMap  params:HashMap<String,String>):Call<ServerResponseObject>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/addVehicles")
    fun addVehicles(@FieldMap  params:HashMap<String,String>):Call<ServerResponseObject>

    @FormUrlEncoded
    @POST("motofitmobile/api/v2/addCommentsBooking")
    fun addCommentsBooking(@FieldMap  params:HashMap<String,String>):Call<ServerResponseObject>


    /**
     * The three values go out as separate form fields, with the user id sent under the book_userid
     * name.
     */
    @FormUrlEncoded
    @POST("motofitmobile/api/v2/CheckCoupon")
    fun checkCoupon(@Field("book_vehicleno") book_vehicleno:String, @Field("couponcode") couponcode:String,@Field("book_userid") userId:String): Call<ServerResponseObject>

    @FormUrlEncoded //<- tells retrofit that its a form params
    @POST("motofitmobile/api/v2/DownloadInvoice")
    fun DownloadInvoice(@Field("bd_bookingid") bd_bookingid: String): Call<ServerResponse<InvoicePojo>>

    /**
     * Which booking details are returned depends entirely on the fields the caller puts in the
     * map.
     */
    @FormUrlEncoded //<- tells retrofit that its a form params
    @POST("motofitmobile/api/v2/MyBookingsDetails")
    fun getMyBookingsDetails(@FieldMap params: HashMap<String,String>): Call<ServerResponse<UpdateMyBooking>>

    @FormUrlEncoded //<- tells retrofit that its a form params
    @POST("motofitmobile/api/v2/CancelBookingRequest")
    fun cancelBooking(@FieldMap params: HashMap<String,String>): Call<ServerResponseObject>

}
