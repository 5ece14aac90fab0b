/*
 * Runs the launch screen. It fetches the Firebase instance token and sends it to the server when a
 * signed-in user id is known. After a two-second delay it routes to the main screen or to the
 * pre-login slider. Every branch of the token flow (failed fetch, no session, server success,
 * server error or network failure) ends in one moveToHomePage call, so the screen always moves on.
 * Routing depends only on whether a saved login-session string exists in Prefs, not on the token
 * result.
 */
package com.apps.motofit.ui.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends BaseActivity {

    /**
     * Log tag built from the class's simple name.
     */
    String TAG = ActivitySplash.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setupToken();
    }

    /**
     * Starts the asynchronous token fetch; the splash layout stays on screen until one of the
     * callbacks calls moveToHomePage.
     */
    private void setupToken() {


        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            moveToHomePage(2000l);
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // A token is pushed only when a session object exists and its id is a
                        // valid string; otherwise the app moves on after the delay without
                        // contacting the server.
                        if (ApplicationClass.getInstance().getUserSession() != null && StringUtils.isValidString(ApplicationClass.getInstance().getUserSession().getmId())) {
                            HashMap<String, String> tokenData = new HashMap<>();
                            tokenData.put("n_userid", ApplicationClass.getInstance().getUserSession().getmId());
                            tokenData.put("n_type", ApplicationClass.getUserType());
                            tokenData.put("n_token", token);
                            // The request carries the user id, the user type and the new token
                            // under the n_ keys.
                            APIManagerJava.getInstance().apiUpdateToken(new Callback<ServerResponseObject>() {
                                @Override
                                public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {

                                    // A body with the error flag false counts as success. An error
                                    // body with a message shows that message. Anything else, such
                                    // as an empty body, shows the HTTP code and status text.
                                    if (response.body() != null && !response.body().getError()) {
                                        Applog.e("in", "Token push ");
                                    } else if (response.body() != null && StringUtils.isValidString(response.body().getMessage())) {
                                        Toaster.longToast("Token push error" + response.body().getMessage());
                                        Applog.e("in", "Token push error" + response.body().getMessage());
                                    } else {
                                        Toaster.longToast("Token push error HTTP " + response.code() + "  " + response.message());
                                        Applog.e("in", "Token push error HTTP " + response.code() + "  " + response.message());
                                    }
                                    moveToHomePage(2000l);
                                }

                                @Override
                                public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                                    Applog.e("in", "Token push error" + t);
                                    moveToHomePage(2000l);
                                }
                            }, tokenData);
                        } else {
                            moveToHomePage(2000l);
                        }
                        // Logged right after the push is started, before its response arrives.
                        Log.d(TAG, "Instance ID token received");

                    }
                });
    }


    /**
     * Waits delayMillis, e.g. 2000 ms, then picks the next screen from the saved login-session
     * string. A string that StringUtils accepts opens MainActivity, while a missing one (read as
     * the "" default) opens the slider. In both cases this activity finishes.
     */
    private void moveToHomePage(Long delayMillis) {
        // A Handler built with no arguments posts to the looper of the thread that creates it,
        // here the thread running the token callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isValidString(Prefs.getString(AppConstants.PREF_LOGIN_USER_SESSION, ""))) {
                    startActivity(new Intent(ActivitySplash.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(ActivitySplash.this, ActivityB4LoginSlider.class));
                    finish();
                }
            }
        }, delayMillis);

    }
}
