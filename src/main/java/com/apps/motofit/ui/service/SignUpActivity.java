/*
 * Completes a sign-up after OTP verification. It reads the OTP and mobile number from the
 * launching intent and starts location tracking, asking for permission when needed. Each location
 * fix fills the address and coordinate fields through reverse geocoding. Sign Up validates the
 * name and email fields and sends them, while Skip sends generated values instead. A successful
 * reply is saved as the login session in Prefs, the Firebase token is pushed for that user, and
 * MainActivity opens whatever the push result; failures show an error dialog that repeats the same
 * sign-up call.
 */
package com.apps.motofit.ui.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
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
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.Listener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity implements View.OnClickListener, Listener {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the location
     * permission request.
     */
    private final static int READ_LOCATION = 2001;
    private static final String MUST_GRANT_LOCATION_PERMISSION = "You must grant the location permission.";
    private static final String MUST_ON_THE_LOCATION = "You must ON the location.";
    private EasyWayLocation easyWayLocation;
    private Geocoder geocoder;
    /**
     * Last reverse-geocoding result, overwritten on every location fix.
     */
    private List<Address> addresses;

    /**
     * Replaced in onCreate by the launching intent's extras; getStringExtra yields null when an
     * extra is absent, replacing the empty default.
     */
    private String m_otpverified = "";
    private String m_mobile1 = "";
    /**
     * Set only by isValid, one at a time as each check passes; a Skip sign-up overwrites these
     * entries in the request.
     */
    private String m_firstname = "";
    private String m_lastname = "";
    private String m_email = "";
    /**
     * These four start as "N/A". currentLocation may replace m_add1 and m_city, while m_add2 and
     * m_area are never reassigned and are always sent as "N/A".
     */
    private String m_add1 = "N/A";
    private String m_add2 = "N/A";
    private String m_city = "N/A";
    private String m_area = "N/A";
    /**
     * Empty until the first location fix, so a sign-up sent before any fix carries empty
     * coordinates.
     */
    private String m_current_lat = "";
    private String m_current_long = "";
    private static final String PLEASE_ENTER_FNAME = "Please enter First name.";
    private static final String PLEASE_ENTER_LNAME = "Please enter Last name.";
    private static final String PLEASE_ENTER_EMAIL = "Please enter Email address.";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morden_form);
        setSupportActionBar(findViewById(R.id.toolbar));
        // EasyWayLocation gets this activity as its Listener, so locationOn, currentLocation and
        // locationCancelled below receive its callbacks.
        easyWayLocation = new EasyWayLocation(this, true, this);
        // The Geocoder uses the device's default locale, so address text comes back in that
        // locale.
        geocoder = new Geocoder(this, Locale.getDefault());
        easyWayLocation = new EasyWayLocation(this, true, this);


        m_otpverified = getIntent().getStringExtra("m_otpverified");
        m_mobile1 = getIntent().getStringExtra("m_mobile1");

        findViewById(R.id.btnSignUp).setOnClickListener(this);
        findViewById(R.id.btnSkip).setOnClickListener(this);


        // Tracking starts at once when both fine and coarse permissions are held. Otherwise the
        // system dialog is shown, and onRequestPermissionsResult starts tracking on a grant.
        if (checkIfAlreadyhavePermission()) {
            easyWayLocation.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, READ_LOCATION);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignUp:
                // Sign Up sends only after validation has stored the entered names and email; Skip
                // bypasses validation entirely.
                if (isValid()) {
                    signUp(false);
                }
                break;
            case R.id.btnSkip:
                signUp(true);
                break;
        }
    }

    /**
     * Reads and trims the three fields and stops at the first empty one with an alert dialog. Each
     * passing value is copied to its field before the next check, so a later failure leaves the
     * earlier values stored.
     */
    public boolean isValid() {
        String f_name = ((EditText) findViewById(R.id.edtFirstName)).getText().toString().trim();
        String l_name = ((EditText) findViewById(R.id.edtLastName)).getText().toString().trim();
        String email = ((EditText) findViewById(R.id.edtEmail)).getText().toString().trim();

        if (!StringUtils.isValidString(f_name)) {
            apiInformationDialog(this, "Alert", PLEASE_ENTER_FNAME);
            return false;
        } else {
            m_firstname = f_name;
        }

        if (!StringUtils.isValidString(l_name)) {
            apiInformationDialog(this, "Alert", PLEASE_ENTER_LNAME);
            return false;
        } else {
            m_lastname = l_name;
        }
        if (!StringUtils.isValidString(email)) {
            apiInformationDialog(this, "Alert", PLEASE_ENTER_EMAIL);
            return false;
        } else {
            m_email = email;
        }

        return true;
    }

    /**
     * Builds the form map from the stored fields and the location values, shows progress and sends
     * it. Both callbacks hide the progress before acting.
     */
    public void signUp(final boolean isSkip) {
        HashMap<String, String> signUpData = new HashMap<>();
        signUpData.put("m_mobile1", m_mobile1);
        signUpData.put("m_otpverified", m_otpverified);

        signUpData.put("m_firstname", m_firstname);
        signUpData.put("m_lastname", m_lastname);
        signUpData.put("m_email", m_email);

        // The same keys are reused, so put replaces the entered values. All three share one number
        // n from 1 to 999: nextInt(999) gives 0..998 plus one, so a draw of 41 puts 42 into the
        // first name, last name and email.
        if (isSkip) {
            Random rand = new Random();
            int n = rand.nextInt(999) + 1;
            signUpData.put("m_firstname", "dummy Firstname " + n);
            signUpData.put("m_lastname", "dummy Lastname " + n);
            signUpData.put("m_email", "dummy" + n + "@xyz.com");
        }

        signUpData.put("m_add1", m_add1);
        signUpData.put("m_add2", m_add2);
        signUpData.put("m_city", m_city);
        signUpData.put("m_area", m_area);
        signUpData.put("m_current_lat", m_current_lat);
        signUpData.put("m_current_long", m_current_long);
        showProgress();
        APIManagerJava.getInstance().apiUserSignup(new Callback<ServerResponseObject>() {
            @Override

            public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {
                hideProgress();
                // Accepted when a body exists and either the error flag is false or the body still
                // carries a valid user id.
                if (response.body() != null && (!response.body().getError() || StringUtils.isValidString(response.body().getmId()))) {

                    // Any message containing "old", in any case, gives the welcome-back toast;
                    // every other message gives the plain welcome.
                    if (response.body().getMessage().toLowerCase().contains("old")) {
                        Toaster.longToast("Welcome Back, To The " + getResources().getString(R.string.app_name) + " APP.");
                    } else {
                        Toaster.longToast("Welcome, To The " + getResources().getString(R.string.app_name) + " APP.");
                    }
                    // The whole response is stored as JSON under the session key that
                    // ActivitySplash checks when choosing the main screen over the pre-login
                    // slider.
                    Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, new Gson().toJson(response.body()));
                    // setupToken takes the user id from ApplicationClass.getUserSession, so it is
                    // called only after a sign-up has been accepted.
                    setupToken();
                } else {
                    apiErrorDialog(SignUpActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                        @Override
                        public void retryApi() {
                            // Retry repeats the call with the same isSkip choice; with Skip, a new
                            // random n is drawn.
                            signUp(isSkip);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                hideProgress();
                apiErrorDialog(SignUpActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        signUp(isSkip);
                    }
                });
            }
        }, signUpData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions must be granted, read at results 0 and 1 in the order they were
        // requested. Otherwise a toast is shown and tracking does not start.
        if (requestCode == READ_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "Permission accepted");
                easyWayLocation.startLocation();
            } else {
                Toaster.longToast(MUST_GRANT_LOCATION_PERMISSION);
            }
        }
    }




    /* LOCATION AWARE CODE */

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop whenever the screen pauses.
        easyWayLocation.endUpdates();
    }

    @Override
    public void locationOn() {
        // Restarts tracking from the locationOn callback.
        easyWayLocation.startLocation();
    }

    @Override
    public void currentLocation(Location location) {
        // Null fixes are ignored, leaving the previous values in place.
        if (location != null) {
            // Coordinates are kept as decimal strings (e.g. 18.52 becomes "18.52") and parsed back
            // for the geocoder, which is asked for at most one address.
            m_current_lat = location.getLatitude() + "";
            m_current_long = location.getLongitude() + "";
            try {
                addresses = geocoder.getFromLocation(Double.parseDouble(m_current_lat), Double.parseDouble(m_current_long), 1);
                String addressLine = addresses.get(0).getAddressLine(0);
                String locality = addresses.get(0).getLocality();
                String adminArea = addresses.get(0).getAdminArea();
                String countryName = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String featureName = addresses.get(0).getFeatureName();
                Applog.e("Location_Sample_Logs", addressLine);
                Applog.e("Location_Sample_Logs", locality);
                Applog.e("Location_Sample_Logs", adminArea);
                Applog.e("Location_Sample_Logs", countryName);
                Applog.e("Location_Sample_Logs", postalCode);
                Applog.e("Location_Sample_Logs", featureName);
                // Without a usable address line, the city becomes the locality and m_add1 joins
                // locality, admin area and country with commas, e.g. "CityA, StateB, CountryC".
                // With a line, m_add1 takes that line and the city changes only when the locality
                // is non-null.
                if (!StringUtils.isValidString(addressLine)) {
                    m_city = locality;
                    m_add1 = locality + ", " + adminArea + ", " + countryName;
                } else {
                    m_add1 = addressLine;
                    if (locality != null) m_city = locality;
                }


            } catch (Exception e) {
                // Any failure here, such as a geocoder error or an empty result list, is only
                // logged. The address fields keep their earlier values while the new coordinates
                // stay.
                Applog.e("Location_Sample_Logs", e.getMessage(), e);
            }
        }
    }

    @Override
    public void locationCancelled() {
        // Only a toast is shown; tracking is not retried here.
        Toaster.longToast(MUST_ON_THE_LOCATION);
    }


    /**
     * True only when both fine and coarse location are already granted.
     */
    private boolean checkIfAlreadyhavePermission() {
        int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Fetches the Firebase token and pushes it for the signed-up user. Every outcome (failed
     * fetch, server reply or network failure) ends in moveToHomePage.
     */
    private void setupToken() {
        showProgress();
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                           @Override
                                           public void onComplete(Task<InstanceIdResult> task) {
                                               if (!task.isSuccessful()) {
                                                   Log.w("Location_Sample_Logs", "getInstanceId failed", task.getException());
                                                   moveToHomePage();


                                                   return;
                                               }

                                               // Get new Instance ID token
                                               String token = task.getResult().getToken();

                                               HashMap<String, String> tokenData = new HashMap<>();
                                               // The user id comes from the session, so this relies
                                               // on a successful sign-up having stored one.
                                               tokenData.put("n_userid", ApplicationClass.getInstance().getUserSession().getmId());
                                               tokenData.put("n_type", ApplicationClass.getUserType());
                                               tokenData.put("n_token", token);
                                               APIManagerJava.getInstance().apiUpdateToken(new Callback<ServerResponseObject>() {
                                                   @Override
                                                   public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {
                                                       // Push errors are only logged; the token result
                                                       // never keeps the user from reaching the main
                                                       // screen.
                                                       if (response.body() != null && !response.body().getError()) {
                                                           Applog.e("in", "Token push ");
                                                       } else if (response.body() != null) {
                                                           Applog.e("in", "Token push error" + response.body().getMessage());
                                                       }
                                                       hideProgress();
                                                       moveToHomePage();
                                                   }

                                                   @Override
                                                   public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                                                       Applog.e("in", "Token push error" + t);
                                                       hideProgress();
                                                       moveToHomePage();
                                                   }
                                               }, tokenData);
                                               // Logged as soon as the push is sent, before its
                                               // reply arrives.
                                               Log.d("Location_Sample_Logs", "Instance ID token received");
                                           }
                                       }
                );
    }

    /**
     * Opens MainActivity directly, without the session check that ActivitySplash makes, and
     * finishes this screen.
     */
    private void moveToHomePage() {
        startActivity(new Intent(SignUpActivity.this, MainActivity.class));
        finish();
    }
}
