/*
 * Collects a mobile number, validates it and asks the server for an OTP. A successful reply that
 * carries an OTP opens VerifyOTPActivity with the OTP, the number and the user flag. When the
 * server marks the user as old, the first user-detail record is also passed as JSON, and this
 * screen then finishes. Any failed or unusable reply shows an error dialog whose retry repeats the
 * request with the same number.
 */
package com.apps.motofit.ui.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.BrandModel;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    /**
     * Number input; both the continue button and isvalid read its text.
     */
    private EditText edMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edMobile = findViewById(R.id.edEmail);
        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after both checks in isvalid pass.
                if (isvalid()) {
                    callGetOtp(edMobile.getText().toString());
                }
            }
        });
        findViewById(R.id.tv_privacy_p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * Shows progress, then sends the number as m_mobile1 in a ServerRequest; both callbacks hide
     * the progress first.
     */
    private void callGetOtp(String number) {
        showProgress();
        ServerRequest request = new ServerRequest();
        request.setM_mobile1(number);
        APIManagerJava.getInstance().apiGetOtp2(new Callback<ServerResponse<BrandModel>>() {
            @Override
            public void onResponse(Call<ServerResponse<BrandModel>> call, Response<ServerResponse<BrandModel>> response) {
                hideProgress();
                // Success needs three things: a body, an error flag of false and a valid OTP
                // string. Anything else falls through to the error dialog.
                if (response.body() != null && !response.body().getError() && StringUtils.isValidString(response.body().getOTP())) {
                    // The toast is guarded so that a problem showing the server message is only
                    // logged and does not stop navigation.
                    try {
                        Toaster.longToast(response.body().getMessage());
                    } catch (Exception e) {
                        Applog.e("TAG", e.getMessage(), e);
                    }

                    // The flag comparison ignores case, so "OLD" also selects the returning-user
                    // path. That path also needs a non-empty detail list, and only its first entry
                    // is serialized with Gson.
                    if (response.body().getUserflag().equalsIgnoreCase("old") && StringUtils.isValidList(response.body().getUserDetailPojo())) {
                        Intent intent = new Intent(LoginActivity.this, VerifyOTPActivity.class);
                        intent.putExtra("m_otpverified", response.body().getOTP());
                        intent.putExtra("m_mobile1", number);
                        intent.putExtra("userFlag", response.body().getUserflag());
                        intent.putExtra("user_detail", new Gson().toJson(response.body().getUserDetailPojo().get(0)));
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, VerifyOTPActivity.class);
                        intent.putExtra("m_otpverified", response.body().getOTP());
                        intent.putExtra("m_mobile1", number);
                        intent.putExtra("userFlag", response.body().getUserflag());
                        // New users, and old ones without details, get an empty user_detail extra,
                        // so the next screen always finds the key.
                        intent.putExtra("user_detail", "");
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // Uses the server's message when present and falls back to the generic retry
                    // string when the body or its message is missing.
                    String message = response.body() != null && StringUtils.isValidString(response.body().getMessage()) ? response.body().getMessage() : getResources().getString(R.string.oops_retry);
                    apiErrorDialog(LoginActivity.this, message, new ApiRetry() {
                        @Override
                        public void retryApi() {
                            // Retry reuses the captured number, not the current field text.
                            callGetOtp(number);
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<ServerResponse<BrandModel>> call, Throwable t) {
                hideProgress();
                apiErrorDialog(LoginActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callGetOtp(number);
                    }
                });
            }
        }, request);
    }


    /**
     * Returns false at the first failed check and marks the field with an error. Empty input is
     * checked first, then the number format through StringUtils.
     */
    private boolean isvalid() {
        if (!StringUtils.isValidString(edMobile.getText().toString())) {
            edMobile.setError("Enter Your Mobile Number");
            return false;
        }
        if (!StringUtils.isValidMobileNumber(edMobile.getText().toString())) {
            edMobile.setError("Enter Valid Mobile Number");
            return false;
        }

        return true;
    }
}
