/*
 * Turns each screen action into one asynchronous Retrofit call on the shared ApiClient.
 * Single-value arguments are read out of a ServerRequest, and form posts pass their HashMap
 * through unchanged. No method checks the result itself: success, error and failure all reach the
 * caller's Callback, which ApiManager2 runs on the main looper. The instance has no fields of its
 * own.
 */
package com.apps.motofit.network;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.model.BrandModel;
import com.apps.motofit.model.CommentListPojo;
import com.apps.motofit.model.DashBoardBannerPojo;
import com.apps.motofit.model.InvoicePojo;
import com.apps.motofit.model.OffersPojo;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.model.ServicePojo;
import com.apps.motofit.model.UpdateMyBooking;
import com.apps.motofit.model.VehiclePojo;
import com.apps.social_distance_alert.network.ApiClient;
import com.apps.social_distance_alert.network.ApiManager2;

import java.util.HashMap;

import retrofit2.Callback;

/**
 * One method per server call the screens make: each enqueues the matching ApiClient call with the
 * request's fields or the form map; the callback runs on the main thread.
 */
public class APIManagerJava {

    /**
     * The single instance is created on the first getInstance call and then reused for the rest of
     * the process.
     */
    private static APIManagerJava instance;

    /**
     * The method is synchronized so that two threads asking at the same time cannot each create an
     * instance.
     */
    public static synchronized APIManagerJava getInstance() {
        if (instance == null) {
            instance = new APIManagerJava();
        }
        return instance;
    }

    /**
     * The client is looked up on every call instead of being kept in a field. If the lazy value in
     * ApiManager2 is replaced, as Host.Outage does, the next call made here goes to the new
     * client.
     */
    private ApiClient client() {
        return ApiManager2.INSTANCE.getClient();
    }

    /**
     * Only the mobile number is taken from the request; any other field set on it is ignored.
     */
    public void apiGetOtp2(Callback<ServerResponse<BrandModel>> callback, ServerRequest request) {
        client().getOtp2(request.getM_mobile1()).enqueue(callback);
    }

    /**
     * The form map is sent exactly as the caller built it, so the field names and the required
     * fields are the caller's responsibility.
     */
    public void apiUserSignup(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().userSignup(map).enqueue(callback);
    }

    public void apiUpdateUserInfo(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().updateUserInfo(map).enqueue(callback);
    }

    public void apiUpdateToken(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().updateFireaseToken(map).enqueue(callback);
    }

    /**
     * The banner list takes no caller input, and it always sends the fixed argument "1".
     */
    public void apiGetDashboardListBanners(Callback<ServerResponse<DashBoardBannerPojo>> callback) {
        client().getDashboardListBanners("1").enqueue(callback);
    }

    /**
     * The bookings are looked up by the request's book_userid; a null id is passed on as it is.
     */
    public void apiGetMyBookings(Callback<ServerResponse<ServicePojo>> callback, ServerRequest request) {
        client().getMyBookings(request.getBook_userid()).enqueue(callback);
    }

    public void apiGetMyBookingDetails(Callback<ServerResponse<UpdateMyBooking>> callback, HashMap<String, String> map) {
        client().getMyBookingsDetails(map).enqueue(callback);
    }

    public void apiCancelBooking(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().cancelBooking(map).enqueue(callback);
    }

    public void apiGetDownloadInvoice(Callback<ServerResponse<InvoicePojo>> callback, ServerRequest request) {
        client().DownloadInvoice(request.getBd_bookingid()).enqueue(callback);
    }

    public void apiGetOffers(Callback<ServerResponse<OffersPojo>> callback, ServerRequest request) {
        client().getOffers(request.getO_isactive()).enqueue(callback);
    }

    public void apiGetListVehicles(Callback<ServerResponse<VehiclePojo>> callback, ServerRequest request) {
        client().getListVehicles(request.getV_userid()).enqueue(callback);
    }

    public void apiAddVehicles(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().addVehicles(map).enqueue(callback);
    }

    public void apiUpdateVehicles(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().updateVehicles(map).enqueue(callback);
    }

    /**
     * The brand list takes no fields, so the request is not read.
     */
    public void apiGetBrandsList(Callback<ServerResponse<BrandModel>> callback, ServerRequest request) {
        client().getBrandsList().enqueue(callback);
    }

    public void apiGetBrandsModelList(Callback<ServerResponse<BrandModel>> callback, ServerRequest request) {
        client().getManufactureingList(request.getManu_brandid()).enqueue(callback);
    }

    /**
     * The breakdown service has its own path; every other service is booked as a regular one.
     */
    public void apiRegisterRegularServices(String serviceId, Callback<ServerResponse<BrandModel>> callback,
                                           HashMap<String, String> map) {
        // The constant is placed on the left of equals, so a null serviceId does not throw and
        // takes the regular-service branch.
        if (AppConstants.SERVICE_ID_BREAKDOWN.equals(serviceId)) {
            client().registerBreakDownService(map).enqueue(callback);
        } else {
            client().registerRegularService(map).enqueue(callback);
        }
    }

    public void apiCheckCoupon(Callback<ServerResponseObject> callback, ServerRequest request) {
        // The three values are passed in this order: vehicle number, coupon code, user id. The
        // reply comes back as a single ServerResponseObject.
        client().checkCoupon(request.getBook_vehicleno(), request.getCouponcode(), request.getBook_userid())
                .enqueue(callback);
    }

    /**
     * The booking id is taken directly rather than inside a ServerRequest.
     */
    public void apiGetComments(Callback<ServerResponse<CommentListPojo>> callback, String bookingId) {
        client().getBookingComments(bookingId).enqueue(callback);
    }

    public void apiAddCommentsBooking(Callback<ServerResponseObject> callback, HashMap<String, String> map) {
        client().addCommentsBooking(map).enqueue(callback);
    }
}
