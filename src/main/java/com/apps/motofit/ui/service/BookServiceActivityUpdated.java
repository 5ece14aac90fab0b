/*
 * Runs a two-step booking form for one service, then posts the booking. The first step is checked
 * for a vehicle and problems, and the second for a location and a booking date. Child pickers
 * return their choices through onActivityResult, keyed by request code, into plain string fields.
 * Location fixes arrive through the Listener callbacks and are reverse-geocoded into the address
 * box. The date-time dialog's buttons fill booking_date and booking_time. The service id from the
 * launching intent picks the banner, the problem list to ask for, and whether booking can start
 * now or at 1:00 tomorrow. The confirm handler copies every field into a form map, and a
 * successful booking clears the form and reloads the vehicle list.
 */
package com.apps.motofit.ui.service;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.MainActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.BrandModel;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.model.VehiclePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.apps.motofit.ui.Notes.BookingStatus;
import com.apps.motofit.ui.vehicle.ActivityAddVehicle;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.Listener;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Booking state is held as strings, each empty until chosen; the step validators and the coupon
 * handler test them with StringUtils.isValidString, so these fields, not the labels on screen,
 * decide whether a choice exists.
 */
public class BookServiceActivityUpdated extends BaseActivity implements Listener {
    /**
     * Prefix the problem picker puts before each item; onActivityResult strips it, with its
     * following space, before storing the problems for the server.
     */
    String checkMark = "\u2713";
    private static final String TAG = BookServiceActivityUpdated.class.getSimpleName();
    public static final String PLEASE_SELECT_MODEL = "Please select your Model.";
    public static final String PLEASE_SELECT_BRAND = "Please select your Brand / Company.";
    public static final String PLEASE_SELECT_VEHICLE = "Please Select your Vehicle.";
    public static final String PLEASE_SELECT_BRAND_FIRST = "Please select your Brand / Company First.";
    private static final String PLEASE_SELECT_ONE_PROBLEM = "Please select at-least one Problem.";
    private static final String PLEASE_SELECT_BOOKING_DATE_TIME =
            "Please select your Booking Date & Time.";
    private static final String WORK_IN_PROGRESS_CANNOT_SUBMIT_SERVICE =
            "Work in Progress, Booking not available for this Service.";
    private static final String SUCCESSFULLY_BOOKED = "Successfully Booked";
    private static final String PLEASE_SELECT_LOCATION = "Please enter your Address.";
    private static final String VALID_COUPON_CODE = "Offer Applied Successfully.";
    private static final String INVALID_COUPON_CODE_ENTERED = "Invalid Coupon Code";
    private static final String EMPTY_COUPON_CODE = "Please Enter Coupon code";
    private static final String MUST_GRANT_LOCATION_PERMISSION = "You must grant the location permission.";
    private static final String MUST_ON_THE_LOCATION = "You must ON the location.";
    /**
     * Set by the vehicle picker (request 1004) or by auto-selecting the first vehicle after one is
     * added (request 101); isValidFirstStep and the coupon button both require it.
     */
    private String book_vehicleid = "";
    private String book_vehicle_reg_no = "";
    /**
     * Set by the brand picker (1001), the vehicle picker or the auto-selected vehicle; the model
     * picker refuses to open while it is empty, because it passes this id to filter models.
     */
    private String book_vehicle_brand_id = "";
    private String bb_name = "";
    /**
     * Model id, filled by the model picker (1002), the vehicle picker (1004) or the auto-selected
     * vehicle, and sent as book_modelid.
     */
    private String book_vehicle_manufacturer_id = "";
    private String manu_name = "";
    /**
     * Check-mark-free, comma-separated problem names from request 1003; step one cannot advance
     * while it is empty.
     */
    private String problems_comma_seperated = "";
    /**
     * Filled together with booking_time by the dialog's positive button in "d MMM yyyy" form;
     * isValid checks only this one of the pair, since the two are always set and cleared together.
     */
    private String booking_date = "";
    private String booking_time = "";
    /**
     * Both coordinates are stored as text by concatenating the doubles in currentLocation; a
     * non-empty latitude is what isValid treats as a chosen location.
     */
    private String latitude_string = "";
    private String longitude_string = "";
    /**
     * Copy of the address box text after each successful geocode, "N/A" until then; the booking
     * map reads the EditText directly rather than this field.
     */
    private String mFullAddress = "N/A";
    /**
     * Taken from the launching intent's service_id and compared case-insensitively with the three
     * service constants in several places.
     */
    private String mServiceID;
    /**
     * Non-empty exactly while a coupon is applied; it makes the coupon button act as Remove, and
     * it is sent as book_offerid, with "NONE" used when empty.
     */
    private String offerId = "";
    /**
     * Replaced in onCreate with tomorrow at 1:00; it is the default and minimum pick for every
     * service except breakdown.
     */
    private Calendar calendarTomorrow = Calendar.getInstance();
    /**
     * Captured once when the activity object is created and not refreshed in the code shown;
     * breakdown bookings use it as both minimum and default pick time.
     */
    private Calendar calendarNow = Calendar.getInstance();
    private EasyWayLocation easyWayLocation;
    private Geocoder geocoder;
    /**
     * Most recent geocoder result; only its first entry is read.
     */
    private List<Address> addresses;
    private int flag_location_ask = 0;

    /**
     * Wires every control and then starts location and the vehicle-list load. mServiceID must be
     * assigned before setbannerImage and initializeDateTimePicker, which both read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ui_activity_book_service_new);
        // This activity is passed as the listener, so fixes and location-setting outcomes come
        // back through currentLocation, locationOn and locationCancelled.
        easyWayLocation = new EasyWayLocation(this, false, this);
        // Uses the device locale, so the address lines written into the box are in the user's
        // language.
        geocoder = new Geocoder(this, Locale.getDefault());
        // The three formats split one picked Date three ways: a combined label, the date sent as
        // book_date, and the 24-hour time sent as book_time.
        myBookingDateTimeFormat = new SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault());
        myBookingDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        myBookingTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The field initializer's instance is replaced here and moved one day ahead before the
        // hour and minute are fixed.
        calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Calendar.HOUR_OF_DAY is the 24-hour field, so this is 1:00 tomorrow whatever the time now.
        calendarTomorrow.set(Calendar.HOUR_OF_DAY, 1);
        calendarTomorrow.set(Calendar.MINUTE, 0);

        // service_name only sets the toolbar title; unlike service_id it is optional.
        if (getIntent().hasExtra("service_name")) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("service_name"));
        }

        // With no service_id, finish() only schedules the close, so onCreate stops here.
        if (getIntent().hasExtra("service_id")) {
        } else {
            Toaster.longToastUnableToPrecessRequestTryAgain();
            finish();
            return;
        }
        // Past the guard above, the extra is known to exist.
        mServiceID = getIntent().getStringExtra("service_id");

        setbannerImage();

        // Brand picker; its reply under request 1001 fills book_vehicle_brand_id and the brand
        // label.
        findViewById(R.id.spinner_brand).setOnClickListener(view -> {
            Intent intent = new Intent(BookServiceActivityUpdated.this, SelectableRecyclerViewActivity.class);
            intent.putExtra("is_brand", "1");
            startActivityForResult(intent, 1001);
        });

        // Picker of the user's saved vehicles; request 1004 returns ids, registration number and a
        // display name together.
        findViewById(R.id.spinner_vehicle).setOnClickListener(view -> {
            Intent intent = new Intent(BookServiceActivityUpdated.this, SelectableRecyclerViewActivity.class);
            intent.putExtra("is_vehicle", "1");
            startActivityForResult(intent, 1004);
        });
        // Add-vehicle screen; onActivityResult reloads the vehicle list for request 101 whatever
        // the result code, and auto-selects the first vehicle returned.
        findViewById(R.id.rl_vehicle_add).setOnClickListener(view -> {
            Intent intent = new Intent(BookServiceActivityUpdated.this, ActivityAddVehicle.class);
            intent.putExtra("isActivityForResult", "1");
            startActivityForResult(intent, 101);
        });

        // Models are listed per brand, so a brand id must exist first; without one only an alert
        // is shown.
        findViewById(R.id.spinner_model).setOnClickListener(view -> {
            if (StringUtils.isValidString(book_vehicle_brand_id)) {

                Intent intent =
                        new Intent(BookServiceActivityUpdated.this, SelectableRecyclerViewActivity.class);
                intent.putExtra("is_manufacturer", "1");
                intent.putExtra("manu_brandid", book_vehicle_brand_id);
                startActivityForResult(intent, 1002);

            } else {
                apiInformationDialog(BookServiceActivityUpdated.this,
                        "Alert", PLEASE_SELECT_BRAND_FIRST);
            }
        });

        // Exactly one list flag is added per matching service id, along with the label's current
        // text as currentString; an id that matches none of the three constants opens the picker
        // with no extras.
        findViewById(R.id.spinner_problems).setOnClickListener(view -> {
            Intent intent = new Intent(BookServiceActivityUpdated.this, SelectableRecyclerViewActivity.class);

            if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_REGULAR)) {
                intent.putExtra("is_regular_service_problems", "1");
                intent.putExtra("currentString",
                        ((TextView) findViewById(R.id.spinner_problems)).getText().toString());
            }
            if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_BREAKDOWN)) {
                intent.putExtra("is_breakdown_service_problems", "1");
                intent.putExtra("currentString",
                        ((TextView) findViewById(R.id.spinner_problems)).getText().toString());
            }
            if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_ADDITIONAL)) {
                intent.putExtra("is_additional_service_problems", "1");
                intent.putExtra("currentString",
                        ((TextView) findViewById(R.id.spinner_problems)).getText().toString());
            }

            startActivityForResult(intent, 1003);
        });

        // Tapping the location row only retries location when both permissions are already held;
        // otherwise nothing happens and no permission prompt is shown.
        findViewById(R.id.ll_location).setOnClickListener(view -> {
            if (checkIfAlreadyhavePermission()) {
                easyWayLocation.startLocation();
            }
        });

        // The second setDefaultDateTime overrides the first for breakdown services, so those
        // default to the moment the activity was created instead of tomorrow at 1:00.
        findViewById(R.id.ll_date_time).setOnClickListener(view -> {

            dateTimeFragment.startAtCalendarView();
            dateTimeFragment.setDefaultDateTime(calendarTomorrow.getTime());

            if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_BREAKDOWN))
                dateTimeFragment.setDefaultDateTime(calendarNow.getTime());

            // Showing under this tag lets initializeDateTimePicker find the same fragment again
            // after the activity is recreated.
            dateTimeFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(view -> finish());


        // Confirm stays hidden and disabled until step one passes, so a booking cannot be sent
        // from the first page.
        findViewById(R.id.btn_confirm_booking).setEnabled(false);
        findViewById(R.id.btn_confirm_booking).setVisibility(View.GONE);
        // A location request is started on every tap, before validation, so a fix may already be
        // stored by the time step two is shown.
        findViewById(R.id.btn_next_step).setOnClickListener(view -> {
            easyWayLocation.startLocation();
            if (isValidFirstStep()) {
                // Part 1 slides out, and only in onEnd are the parts swapped and part 2 slid in;
                // swapping earlier would hide part 1 before its exit animation ran.
                YoYo.with(Techniques.SlideOutLeft)
                        .duration(500)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                findViewById(R.id.ll_part1).setVisibility(View.GONE);
                                findViewById(R.id.ll_part2).setVisibility(View.VISIBLE);

                                YoYo.with(Techniques.SlideInRight)
                                        .duration(500)
                                        .playOn(findViewById(R.id.ll_part2));
                            }
                        })
                        .playOn(findViewById(R.id.ll_part1));

                // The confirm button is revealed at once, without waiting for the 500 ms animation
                // to finish.
                findViewById(R.id.btn_confirm_booking).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_confirm_booking).setEnabled(true);
            }
        });

        // Mirrors the next-step transition in reverse and hides confirm again, restoring the
        // step-one state.
        findViewById(R.id.btn_previous_step).setOnClickListener(view -> {
            YoYo.with(Techniques.SlideOutRight)
                    .duration(500)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            findViewById(R.id.ll_part2).setVisibility(View.GONE);
                            findViewById(R.id.ll_part1).setVisibility(View.VISIBLE);

                            YoYo.with(Techniques.SlideInLeft)
                                    .duration(500)
                                    .playOn(findViewById(R.id.ll_part1));
                        }
                    })
                    .playOn(findViewById(R.id.ll_part2));

            findViewById(R.id.btn_confirm_booking).setEnabled(false);
            findViewById(R.id.btn_confirm_booking).setVisibility(View.GONE);
        });

        // isValid checks only location and date; vehicle and problems were already checked when
        // Next was tapped, and the map reads whatever the fields hold at this moment.
        findViewById(R.id.btn_confirm_booking).setOnClickListener(view -> {
            if (isValid()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("book_userid",
                        ApplicationClass.getInstance().getUserSession().getmId());
                map.put("book_brandid", book_vehicle_brand_id);
                map.put("book_modelid", book_vehicle_manufacturer_id);
                map.put("book_vehicleid", book_vehicleid);
                map.put("book_vehicleno", book_vehicle_reg_no);
                map.put("book_serviceid", mServiceID);
                map.put("book_problems", problems_comma_seperated);
                // Every new booking is posted with the BOOKED status, and book_problem_desc below
                // is always the fixed text "None".
                map.put("book_status", BookingStatus.BOOKED);
                map.put("book_date", booking_date);
                map.put("book_time", booking_time);
                map.put("book_location_lat", latitude_string);
                map.put("book_location_long", longitude_string);
                // Read from the box at submit time, so any edits the user made to the geocoded
                // address are what get sent.
                map.put("book_address",
                        ((EditText) findViewById(R.id.edit_address)).getText().toString());
                map.put("book_problem_desc", "None");
                if (StringUtils.isValidString(offerId)) {
                    map.put("book_offerid", offerId);
                } else {
                    map.put("book_offerid", "NONE");
                }

                // The progress indicator is hidden again in both onResponse and onFailure.
                showProgress();
                // The service id goes both as the call's first argument and as book_serviceid
                // inside the map.
                APIManagerJava
                        .getInstance()
                        .apiRegisterRegularServices(mServiceID, new Callback<ServerResponse<BrandModel>>() {
                            @Override
                            public void onResponse(Call<ServerResponse<BrandModel>> call,
                                                   Response<ServerResponse<BrandModel>> response) {
                                hideProgress();
                                // Success needs a body whose error flag is false; a null body,
                                // which Retrofit gives for non-2xx responses, or a flagged error
                                // both take the retry branch.
                                if (response.body() != null && !response.body().getError()) {
                                    // Fields are cleared before the dialog appears, so a second
                                    // tap on confirm fails validation instead of booking twice.
                                    clearUI();
                                    // The first callback, passed with the "Go To MyBookings"
                                    // label, opens MainActivity with from=MyBook in a fresh task
                                    // and closes this screen; the second callback only closes it.
                                    apiInformationDialog(BookServiceActivityUpdated.this,
                                            "Success", response.body().getMessage(), "Go To MyBookings", new ApiRetry() {
                                                @Override
                                                public void retryApi() {
                                                    Intent intent = new Intent(BookServiceActivityUpdated.this, MainActivity.class);
                                                    intent.putExtra("from", "MyBook");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, new ApiRetry() {
                                                @Override
                                                public void retryApi() {
                                                    finish();
                                                }
                                            });
                                } else {
                                    apiErrorDialog(BookServiceActivityUpdated.this,
                                            getResources().getString(R.string.oops_retry), new ApiRetry() {
                                                @Override
                                                public void retryApi() {
                                                    // Retrying clicks confirm again, which re-runs
                                                    // isValid and rebuilds the map from the current
                                                    // fields.
                                                    findViewById(R.id.btn_confirm_booking).performClick();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onFailure(Call<ServerResponse<BrandModel>> call, Throwable t) {
                                hideProgress();
                                // A transport failure offers the same retry as a server error.
                                apiErrorDialog(BookServiceActivityUpdated.this,
                                        getResources().getString(R.string.oops_retry), new ApiRetry() {
                                            @Override
                                            public void retryApi() {
                                                findViewById(R.id.btn_confirm_booking).performClick();
                                            }
                                        });
                            }
                        }, map);
            }
        });


        // One button both applies and removes a coupon, chosen by whether offerId is set. Removal
        // passes the two checks below as well, because the applied code stays in the locked box
        // and a vehicle is still selected.
        findViewById(R.id.btn_apply_offer).setOnClickListener(view -> {

            String coupon_code = ((EditText) findViewById(R.id.edt_apply_offer)).getText().toString().trim();
            if (!StringUtils.isValidString(coupon_code)) {
                apiInformationDialog(BookServiceActivityUpdated.this,
                        "Alert", EMPTY_COUPON_CODE);
                return;
            }
            if (!StringUtils.isValidString(book_vehicleid)) {
                apiInformationDialog(BookServiceActivityUpdated.this,
                        "Alert", PLEASE_SELECT_VEHICLE);
                return;
            }
            if (StringUtils.isValidString(offerId)) {
                // an offer is already applied: remove it
                ((TextView) findViewById(R.id.btn_apply_offer)).setText("Apply");
                // Restores the blue Apply look and unlocks the box so a new code can be typed.
                findViewById(R.id.btn_apply_offer)
                        .setBackground(ContextCompat.getDrawable(BookServiceActivityUpdated.this,
                                R.drawable.blue_button));
                findViewById(R.id.edt_apply_offer).setEnabled(true);
                findViewById(R.id.edt_apply_offer).setClickable(true);
                ((EditText) findViewById(R.id.edt_apply_offer)).setText("");
                offerId = "";

            } else {
                showProgress();
                // The coupon check sends the registration number, the code and the user id; the
                // vehicle id is required above but not sent.
                ServerRequest request = new ServerRequest();
                request.setBook_vehicleno(book_vehicle_reg_no);
                request.setCouponcode(coupon_code);
                request.setBook_userid(
                        ApplicationClass.getInstance().getUserSession().getmId());

                APIManagerJava
                        .getInstance()
                        .apiCheckCoupon(new Callback<ServerResponseObject>() {
                                            @Override
                                            public void onResponse(Call<ServerResponseObject> call,
                                                                   Response<ServerResponseObject> response) {
                                                hideProgress();
                                                if (response.body() != null && !response.body().getError()) {
                                                    // The offer id from the server is what the booking
                                                    // later sends; the button becomes a red Remove and
                                                    // the box is locked so the applied code cannot be
                                                    // edited.
                                                    offerId = response.body().getOfferId();
                                                    apiInformationDialog(BookServiceActivityUpdated.this,
                                                            "Alert", VALID_COUPON_CODE);

                                                    ((TextView) findViewById(R.id.btn_apply_offer)).setText("Remove");
                                                    findViewById(R.id.btn_apply_offer)
                                                            .setBackground(ContextCompat.getDrawable(BookServiceActivityUpdated.this,
                                                                    R.drawable.btn_red_remove));
                                                    findViewById(R.id.edt_apply_offer).setEnabled(false);
                                                    findViewById(R.id.edt_apply_offer).setClickable(false);


                                                } else {
                                                    // A rejected code leaves no offer applied and
                                                    // empties the box.
                                                    apiInformationDialog(BookServiceActivityUpdated.this,
                                                            "Alert", INVALID_COUPON_CODE_ENTERED);
                                                    offerId = "";
                                                    ((EditText) findViewById(R.id.edt_apply_offer)).setText("");

                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                                                hideProgress();
                                                // On network failure the offer and box are reset the
                                                // same way, under an "Error" title instead of
                                                // "Alert".
                                                apiInformationDialog(BookServiceActivityUpdated.this,
                                                        "Error", getResources().getString(R.string.oops_retry));
                                                offerId = "";
                                                ((EditText) findViewById(R.id.edt_apply_offer)).setText("");
                                            }
                                        },
                                request);
            }
        });


        // date time picker

        spinner_date_time = findViewById(R.id.spinner_date_time);
        // Only the label's text is carried across recreation; onSaveInstanceState stores it under
        // STATE_TEXTVIEW.
        if (savedInstanceState != null) {
            spinner_date_time.setText(savedInstanceState.getCharSequence(STATE_TEXTVIEW));
        }
        // Must run after spinner_date_time is found, since the dialog's button callbacks write to
        // it, and before the date row can be tapped, which uses dateTimeFragment.
        initializeDateTimePicker();


        // Starts location at once if both permissions are held; otherwise the request's answer
        // arrives in onRequestPermissionsResult under READ_LOCATION.
        if (checkIfAlreadyhavePermission()) {

            easyWayLocation.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, READ_LOCATION);
        }
        // With onAdd false the load only switches between the vehicle picker and the add-vehicle
        // row; nothing is selected.
        callAPISelectFirstVehicleFromVehicleList(false);
    }

    /**
     * Resets the vehicle, problems, date and coupon state after a successful booking. Latitude,
     * longitude, the address box and the brand and model labels keep their values.
     */
    private void clearUI() {
        book_vehicleid = "";
        book_vehicle_reg_no = "";
        book_vehicle_brand_id = "";
        book_vehicle_manufacturer_id = "";

        problems_comma_seperated = "";
        ((TextView) findViewById(R.id.spinner_problems)).setText("Select your Problems");


        booking_date = "";
        booking_time = "";
        spinner_date_time.setText("N/A");


        offerId = "";
        ((EditText) findViewById(R.id.edt_apply_offer)).setText("");

        // Reloads without auto-selection, so the user must pick a vehicle again.
        callAPISelectFirstVehicleFromVehicleList(false);
    }

    /**
     * Three independent checks; each match sets that service's banner and shows the offer card and
     * label. An id matching none keeps the layout's defaults.
     */
    private void setbannerImage() {
        if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_REGULAR)) {
            findViewById(R.id.relImage).setBackground(ContextCompat.getDrawable(this, R.drawable.banner_regular_service));
            findViewById(R.id.cardViewApplyOffer).setVisibility(View.VISIBLE);
            findViewById(R.id.label_applyOffer).setVisibility(View.VISIBLE);
        }
        if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_BREAKDOWN)) {
            findViewById(R.id.relImage).setBackground(ContextCompat.getDrawable(this, R.drawable.breakdown_service_banner));
            findViewById(R.id.cardViewApplyOffer).setVisibility(View.VISIBLE);
            findViewById(R.id.label_applyOffer).setVisibility(View.VISIBLE);
        }
        if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_ADDITIONAL)) {
            findViewById(R.id.relImage).setBackground(ContextCompat.getDrawable(this, R.drawable.additional_service_banner));
            findViewById(R.id.cardViewApplyOffer).setVisibility(View.VISIBLE);
            findViewById(R.id.label_applyOffer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the back arrow and title, hides the app icon and left logo, and repeats the title
     * assignment from onCreate.
     */
    private void changeInToolbar() {
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(view -> finish());

        findViewById(R.id.img_app_icon).setVisibility(View.GONE);
        findViewById(R.id.img_left_logo).setVisibility(View.GONE);

        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("service_name")) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("service_name"));
        }
    }

    /**
     * Request code shared by the requestPermissions call in onCreate and the check in
     * onRequestPermissionsResult.
     */
    private static final int READ_LOCATION = 2001;

    /**
     * Results follow the order requested in onCreate, fine then coarse, and both must be granted
     * before location starts; any other outcome only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_LOCATION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "Permission accepted");
                easyWayLocation.startLocation();

            } else {
                Toaster.longToast(MUST_GRANT_LOCATION_PERMISSION);
            }
        }
    }

    /**
     * Returns true only when both fine and coarse location are granted; holding one alone counts
     * as not permitted.
     */
    private boolean checkIfAlreadyhavePermission() {
        int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Step one checks vehicle then problems and alerts about the first one missing only; brand and
     * model are not checked here.
     */
    private boolean isValidFirstStep() {
        if (!StringUtils.isValidString(book_vehicleid)) {
            apiInformationDialog(BookServiceActivityUpdated.this,
                    "Alert", PLEASE_SELECT_VEHICLE);
            return false;
        }
        if (!StringUtils.isValidString(problems_comma_seperated)) {
            apiInformationDialog(BookServiceActivityUpdated.this,
                    "Alert", PLEASE_SELECT_ONE_PROBLEM);
            return false;
        }

        return true;
    }

    /**
     * Step two reports a missing location before a missing date; longitude needs no check of its
     * own, since currentLocation sets both coordinates together.
     */
    private boolean isValid() {
        if (!StringUtils.isValidString(latitude_string)) {
            apiInformationDialog(BookServiceActivityUpdated.this,
                    "Alert", PLEASE_SELECT_LOCATION);
            return false;
        }
        if (!StringUtils.isValidString(booking_date)) {
            apiInformationDialog(BookServiceActivityUpdated.this,
                    "Alert", PLEASE_SELECT_BOOKING_DATE_TIME);
            return false;
        }
        return true;
    }


    /**
     * Fetches the user's vehicles to decide which row to show: with one or more, the vehicle
     * picker is shown and the add row hidden; with none, the reverse. With onAdd true, the first
     * vehicle in the returned list is also selected into the booking fields. An error body or a
     * failed call leaves the views unchanged.
     */
    private void callAPISelectFirstVehicleFromVehicleList(boolean onAdd) {
        ServerRequest request = new ServerRequest();
        request.setV_userid((ApplicationClass.getInstance().getUserSession().getmId()));

        APIManagerJava.getInstance().apiGetListVehicles(
                new Callback<ServerResponse<VehiclePojo>>() {
                    @Override
                    public void onResponse(Call<ServerResponse<VehiclePojo>> call, Response<ServerResponse<VehiclePojo>> response) {

                        if (response.body() != null && !response.body().getError()) {

                            if (response.body().getVehicles() != null && response.body().getVehicles().size() > 0) {
                                //auto add first vehicle
                                if (onAdd) {
                                    // The first vehicle is only adopted when it has an id; the row
                                    // toggle below runs either way.
                                    if (StringUtils.isValidString(response.body().getVehicles().get(0).getV_id())) {
                                        book_vehicleid = response.body().getVehicles().get(0).getV_id();
                                        book_vehicle_brand_id = response.body().getVehicles().get(0).getV_brand();
                                        book_vehicle_manufacturer_id = response.body().getVehicles().get(0).getV_manf();
                                        book_vehicle_reg_no = response.body().getVehicles().get(0).getV_reg_no();
                                        // Label example: brand "X", model "Y" and registration
                                        // "R1" give "X Y (" here and "X Y (<b>R1</b>)" in full,
                                        // rendered through fromHtml so the registration shows in
                                        // bold.
                                        String brandAndModel = response.body().getVehicles().get(0).getBb_name() + " " + response.body().getVehicles().get(0).getManu_name() + " " + "(";
                                        String regNo = response.body().getVehicles().get(0).getV_reg_no();
                                        String full = brandAndModel + "<b>" + regNo + "</b>" + ")";

                                        StringUtils.setCustomFontTypeSpan(BookServiceActivityUpdated.this, brandAndModel, 0, brandAndModel.length(), R.font.nunitosansregular);
                                        StringUtils.setCustomFontTypeSpan(BookServiceActivityUpdated.this, ")", 0, 1, R.font.nunitosansregular);
                                        StringUtils.setCustomFontTypeSpan(BookServiceActivityUpdated.this, regNo, 0, regNo.length(), R.font.nunitosansitalic);
                                        ((TextView) findViewById(R.id.spinner_vehicle)).setText(StringUtils.fromHtml(full));
                                    }
                                    findViewById(R.id.spinner_vehicle).setVisibility(View.VISIBLE);
                                    findViewById(R.id.rl_vehicle_add).setVisibility(View.GONE);
                                }
                                findViewById(R.id.spinner_vehicle).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_vehicle_add).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.spinner_vehicle).setVisibility(View.GONE);
                                findViewById(R.id.rl_vehicle_add).setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    // Failures are ignored, leaving both rows as they were.
                    @Override
                    public void onFailure(Call<ServerResponse<VehiclePojo>> call, Throwable t) {
                    }
                },
                request);
    }

    /**
     * Each picker reply is matched by its request code and must be RESULT_OK with its key extra
     * present; 101 is the exception and runs on any result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            callAPISelectFirstVehicleFromVehicleList(true);
        }
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null && data.hasExtra("bb_id")) {
            book_vehicle_brand_id = data.getStringExtra("bb_id");
            bb_name = data.getStringExtra("bb_name");

            ((TextView) findViewById(R.id.spinner_brand)).setText(bb_name);
        }

        if (requestCode == 1002 && resultCode == RESULT_OK && data != null && data.hasExtra("manu_id")) {
            book_vehicle_manufacturer_id = data.getStringExtra("manu_id");
            manu_name = data.getStringExtra("manu_name");

            ((TextView) findViewById(R.id.spinner_model)).setText(manu_name);
        }

        if (requestCode == 1003 && resultCode == RESULT_OK && data != null && data.hasExtra("problems_comma_seperated")) {
            // The stored value drops every check mark and its space, while the label keeps the
            // marks but puts one item per line; for example "✓ A, ✓ B" is stored as "A, B" and
            // shown as "✓ A" above "✓ B".
            problems_comma_seperated = data.getStringExtra("problems_comma_seperated").replaceAll(checkMark + " ", "").trim();
            ((TextView) findViewById(R.id.spinner_problems)).setText(
                    data.getStringExtra("problems_comma_seperated").replaceAll(", ", "\n").trim());
        }
        // A picked vehicle replaces the brand and model ids too, overriding any earlier brand or
        // model picks.
        if (requestCode == 1004 && resultCode == RESULT_OK && data != null && data.hasExtra("book_vehicleid")) {
            book_vehicleid = data.getStringExtra("book_vehicleid");

            book_vehicle_reg_no = data.getStringExtra("book_vehicle_reg_no");
            book_vehicle_brand_id = data.getStringExtra("book_vehicle_brand_id");
            book_vehicle_manufacturer_id = data.getStringExtra("book_vehicle_manufacturer_id");

            ((TextView) findViewById(R.id.spinner_vehicle)).setText(data.getStringExtra("vehicle_name"));
        }

        // An OK result for request code 5 is handed to the location helper; any other result only
        // shows the turn-on-location toast.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                easyWayLocation.onActivityResult(resultCode);
            } else {
                Toaster.longToast(MUST_ON_THE_LOCATION);
            }
        }
    }


    /**
     * Tag under which the dialog is shown and later looked up.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    /**
     * Bundle key for the date label's text.
     */
    private static final String STATE_TEXTVIEW = "STATE_TEXTVIEW";
    private SimpleDateFormat myBookingDateFormat;
    private SimpleDateFormat myBookingDateTimeFormat;
    private SimpleDateFormat myBookingTimeFormat;
    private SwitchDateTimeDialogFragment dateTimeFragment;
    private TextView spinner_date_time;

    /**
     * Reuses the dialog fragment restored under its tag, or creates one, and then sets its whole
     * configuration either way, since the field is new after recreation. The dialog shows 12-hour
     * time, and picks run from tomorrow at 1:00, or from creation time for breakdown, up to six
     * months from this call.
     */
    private void initializeDateTimePicker() {

        // Initialize
        dateTimeFragment = (SwitchDateTimeDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DATETIME_FRAGMENT);
        if (dateTimeFragment == null) {
            dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.label_datetime_dialog),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel)
            );
        }

        // Assign values
        dateTimeFragment.setTimeZone(TimeZone.getDefault());

        dateTimeFragment.set24HoursMode(false);
        dateTimeFragment.setHighlightAMPMSelection(false);

        dateTimeFragment.setMinimumDateTime(calendarTomorrow.getTime());
        // For breakdown services this overrides the minimum set on the line above.
        if (mServiceID.equalsIgnoreCase(AppConstants.SERVICE_ID_BREAKDOWN))
            dateTimeFragment.setMinimumDateTime(calendarNow.getTime());

        // Maximum date is six months from now
        Calendar calendarSixMonthsAhead = Calendar.getInstance();
        // The six-month cap is measured from when the picker is configured, not from the minimum
        // date.
        calendarSixMonthsAhead.add(Calendar.MONTH, 6);
        dateTimeFragment.setMaximumDateTime(calendarSixMonthsAhead.getTime());

        // Define new day and month format
        try {
            // Sets the month-and-day format; if the library rejects it, the error is logged and
            // the dialog keeps its own format.
            dateTimeFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("MMMM dd", Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        // Set listener for date
        dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonWithNeutralClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                // Although the dialog uses 12-hour mode, HH stores the time on a 24-hour clock, so
                // a 2:30 PM pick is saved as "14:30".
                booking_date = myBookingDateFormat.format(date);
                booking_time = myBookingTimeFormat.format(date);

                spinner_date_time.setText(myBookingDateTimeFormat.format(date));
            }

            @Override
            public void onNegativeButtonClick(Date date) {
                // Cancel clears the label and a date picked before, so isValid asks for one again.
                spinner_date_time.setText("N/A");
                booking_date = "";
                booking_time = "";
            }

            @Override
            public void onNeutralButtonClick(Date date) {
                // The neutral button clears the same way as cancel.
                spinner_date_time.setText("N/A");
                booking_date = "";
                booking_time = "";
            }
        });
    }


    /**
     * The label is written before super so it is part of the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putCharSequence(STATE_TEXTVIEW, spinner_date_time.getText());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops location updates when leaving the screen; onResume does not restart them, so they
     * resume only through one of the startLocation calls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        easyWayLocation.endUpdates();
    }

    /**
     * Called when location is switched on; a new request is started so a fix still arrives.
     */
    @Override
    public void locationOn() {
        easyWayLocation.startLocation();
    }

    /**
     * Coordinates are stored before geocoding, so isValid passes even when no address can be
     * resolved. Only the first geocoder match is used; if its address line is empty, "city, state,
     * country" is written instead. Any exception, including an empty result list, leaves the
     * address box as it was but still shows the coordinates.
     */
    @Override
    public void currentLocation(Location location) {

        /*Getting Latitude and Longitude*/
        if (location != null) {
            latitude_string = location.getLatitude() + "";
            longitude_string = location.getLongitude() + "";

            try {
                addresses = geocoder.getFromLocation(Double.parseDouble(latitude_string), Double.parseDouble(longitude_string), 1);
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();

                Applog.e(TAG, address);
                Applog.e(TAG, city);
                Applog.e(TAG, state);
                Applog.e(TAG, country);
                Applog.e(TAG, postalCode);
                Applog.e(TAG, knownName);

                if (!StringUtils.isValidString(address)) {
                    ((EditText) findViewById(R.id.edit_address)).setText(city + ", " + state + ", " + country);
                    mFullAddress = ((EditText) findViewById(R.id.edit_address)).getText().toString();
                } else {
                    ((EditText) findViewById(R.id.edit_address)).setText(address);
                    mFullAddress = ((EditText) findViewById(R.id.edit_address)).getText().toString();
                }

                ((TextView) findViewById(R.id.textview_lat_long)).setText(location.getLatitude() + ", " + location.getLongitude());
            } catch (Exception e) {
                Applog.e(TAG, e.getMessage(), e);
                ((TextView) findViewById(R.id.textview_lat_long)).setText(location.getLatitude() + ", " + location.getLongitude());
            }
        }
    }

    /**
     * When location is declined, only a toast is shown; any coordinates stored earlier stay in
     * place.
     */
    @Override
    public void locationCancelled() {
        Toaster.longToast(MUST_ON_THE_LOCATION);
    }


    /**
     * finish() after super ends the activity even if the default back handling would not.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
