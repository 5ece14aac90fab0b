/*
 * Lets the signed-in user edit their name, email and address fields and saves them to the server.
 * onResume fills the inputs from the stored user session. Tapping save runs isvalid, which copies
 * trimmed input into the m_ fields, and only then does saveEditProfile send those fields along
 * with the unchanged id, mobile number and second address line. On success the session is given
 * the same values, written to preferences as JSON, and onResume is called again to refresh the
 * form; every failure path offers a retry that resends the same values. The mobile row cannot be
 * edited and only shows a notice.
 */
package com.apps.motofit.ui.usersettings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String PLEASE_ENTER_FNAME = "Please enter First name.";
    private static final String PLEASE_ENTER_LNAME = "Please enter Last name.";
    private static final String PLEASE_ENTER_EMAIL = "Please enter Email address.";
    /**
     * The name, email, address, area and city values sent by saveEditProfile; isvalid overwrites
     * all of them, including the "N/A" defaults, each time it returns true.
     */
    private String m_firstname = "", m_lastname = "", m_email = "", m_add1 = "N/A", m_add2 = "N/A", m_city = "N/A",
            m_area = "N/A", m_current_lat = "", m_current_long = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        changeInToolbar();
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.rlMobile).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Because these values come from the session, the form shows the saved values after a
        // successful save, which updates the session and then calls onResume.
        super.onResume();
        ((EditText) findViewById(R.id.edtFirstName)).setText(ApplicationClass.getInstance().getUserSession().getmFirstname());
        ((EditText) findViewById(R.id.edtLastName)).setText(ApplicationClass.getInstance().getUserSession().getmLastname());
        ((EditText) findViewById(R.id.edtEmail)).setText(ApplicationClass.getInstance().getUserSession().getmEmail());
        ((EditText) findViewById(R.id.edtMobile)).setText(ApplicationClass.getInstance().getUserSession().getmMobile1());
        ((EditText) findViewById(R.id.edtAddress)).setText(ApplicationClass.getInstance().getUserSession().getmAdd1());
        ((EditText) findViewById(R.id.edtArea)).setText(ApplicationClass.getInstance().getUserSession().getmArea());
        ((EditText) findViewById(R.id.edtCity)).setText(ApplicationClass.getInstance().getUserSession().getmCity());
    }

    private void changeInToolbar() {
        findViewById(R.id.img_back_nav).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_left).setVisibility(View.GONE);
        findViewById(R.id.img_left_logo).setVisibility(View.GONE);
        findViewById(R.id.tv_header).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_header)).setText("Edit Profile");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnSave:
                // Saving happens only when every check passes; a failed check has already shown
                // its own alert.
                if (isvalid()) {
                    saveEditProfile();
                }
                break;
            case R.id.rlMobile:
                Toaster.longToast("Can not change Mobile Number");
                break;
        }
    }

    private void saveEditProfile() {
        HashMap<String, String> params = new HashMap<>();
        // Only the id, mobile number and second address line come from the session, since the user
        // cannot change them on this screen.
        params.put("m_id", ApplicationClass.getInstance().getUserSession().getmId());
        params.put("m_firstname", m_firstname);
        params.put("m_lastname", m_lastname);
        params.put("m_email", m_email);
        params.put("m_mobile1", ApplicationClass.getInstance().getUserSession().getmMobile1());
        params.put("m_add1", m_add1);
        params.put("m_add2", ApplicationClass.getInstance().getUserSession().getmAdd2());
        params.put("m_city", m_city);
        params.put("m_area", m_area);
        showProgress();
        APIManagerJava.getInstance().apiUpdateUserInfo(new Callback<ServerResponseObject>() {
            @Override
            public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {
                hideProgress();
                if (response.body() == null) {
                    // A missing body and an error flag get the same retry dialog; retrying resends
                    // the current m_ values without validating the form again.
                    apiErrorDialog(ProfileActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                        @Override
                        public void retryApi() {
                            saveEditProfile();
                        }
                    });
                } else if (response.body().getError()) {
                    apiErrorDialog(ProfileActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                        @Override
                        public void retryApi() {
                            saveEditProfile();
                        }
                    });
                } else {
                    Toaster.longToast(response.body().getMessage());

                    // The session object returned by getUserSession gets the saved values; the id,
                    // mobile number and second address line are set to the values it already
                    // holds.
                    ServerResponseObject session = ApplicationClass.getInstance().getUserSession();
                    session.setmId(ApplicationClass.getInstance().getUserSession().getmId());
                    session.setmFirstname(m_firstname);
                    session.setmLastname(m_lastname);
                    session.setmEmail(m_email);
                    session.setmMobile1(ApplicationClass.getInstance().getUserSession().getmMobile1());
                    session.setmAdd1(m_add1);
                    session.setmAdd2(ApplicationClass.getInstance().getUserSession().getmAdd2());
                    session.setmArea(m_area);
                    session.setmCity(m_city);

                    // Storing the session as JSON under PREF_LOGIN_USER_SESSION keeps the edited
                    // profile in preferences; onResume then reloads the inputs from the session.
                    Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, new Gson().toJson(session));
                    onResume();
                }
            }

            @Override
            public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                hideProgress();
                // A network failure, where no response arrives at all, gets the same retry dialog
                // as a server error.
                apiErrorDialog(ProfileActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        saveEditProfile();
                    }
                });
            }
        }, params);
    }

    /**
     * Checks run in a fixed order (first name, last name, email) and stop at the first failure. An
     * earlier m_ field may already hold new text when a later check fails, but nothing is sent,
     * because the save only runs when this returns true.
     */
    private boolean isvalid() {
        String firstName = ((EditText) findViewById(R.id.edtFirstName)).getText().toString().trim();
        String lastName = ((EditText) findViewById(R.id.edtLastName)).getText().toString().trim();
        String Email = ((EditText) findViewById(R.id.edtEmail)).getText().toString().trim();
        String Address = ((EditText) findViewById(R.id.edtAddress)).getText().toString().trim();
        String Area = ((EditText) findViewById(R.id.edtArea)).getText().toString().trim();
        String City = ((EditText) findViewById(R.id.edtCity)).getText().toString().trim();
        if (!StringUtils.isValidString(firstName)) {
            apiInformationDialog(ProfileActivity.this, "Alert", PLEASE_ENTER_FNAME);
            return false;
        }
        m_firstname = firstName;
        if (!StringUtils.isValidString(lastName)) {
            apiInformationDialog(ProfileActivity.this, "Alert", PLEASE_ENTER_LNAME);
            return false;
        }
        m_lastname = lastName;

        if (!StringUtils.isValidEmail(Email)) {
            apiInformationDialog(ProfileActivity.this, "Alert", PLEASE_ENTER_EMAIL);
            return false;
        }
        m_email = Email;
        // Address, area and city are optional: blank input or the literal text "N/A" becomes an
        // empty string. For example, an Area of "N/A" gives m_area "", while a City of
        // "Springfield" is kept as it is.
        if (StringUtils.isValidString(Address) && !Address.equals("N/A")) {
            m_add1 = Address;
        } else {
            m_add1 = "";
        }

        if (StringUtils.isValidString(Area) && !Area.equals("N/A")) {
            m_area = Area;
        } else {
            m_area = "";
        }
        if (StringUtils.isValidString(City) && !City.equals("N/A")) {
            m_city = City;
        } else {
            m_city = "";
        }


        return true;
    }
}
