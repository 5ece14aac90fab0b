/*
 * Application subclass that, once Android calls onCreate, keeps itself in a static field for
 * app-wide access and sets up the Prefs store. getUserSession later reads the saved login session
 * from that store and deserializes it.
 */
package com.apps.motofit;

import android.app.Application;
import android.content.ContextWrapper;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.model.ServerResponseObject;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

public class ApplicationClass extends Application {

    private static ApplicationClass sInstance;
    /**
     * Static and unsynchronized, so one value is shared app-wide; it stays "user" until
     * setUserType changes it.
     */
    private static String UserType = "user";

    public static String getUserType() {
        return UserType;
    }

    public static void setUserType(String userType) {
        UserType = userType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName("com.apps.motofit")
                .setUseDefaultSharedPreference(true)
                .build();
    }

    public static ApplicationClass getInstance() {
        return sInstance;
    }

    public ServerResponseObject getUserSession() {
        // With nothing stored, the default empty string reaches Gson, which returns null, so
        // callers must handle a missing session.
        String json = Prefs.getString(AppConstants.PREF_LOGIN_USER_SESSION, "");

        Gson gson = new Gson();
        return gson.fromJson(json, ServerResponseObject.class);
    }

}
