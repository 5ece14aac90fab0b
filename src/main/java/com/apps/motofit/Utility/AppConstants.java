/*
 * Shared constants: a timeout, a fallback error text also shown by Toaster, preference keys (the
 * session key is read by ApplicationClass.getUserSession), a request code, and service IDs kept as
 * strings.
 */
package com.apps.motofit.Utility;

public class AppConstants {

    public static final long SPLASH_SCREEN_TIMEOUT = 3000;
    public static final String OOPS_ERROR_MESSAGE = "OOPS!!! We are unable to process your request, please try again!";
    public static final String PREF_LOGIN = "is.logged.in.to.app";
    public static final String PREF_LOGIN_USER_SESSION = "logged.in.to.app.user.session";
    public static final int GPS_REQUEST = 123;

    public static final String SERVICE_ID_REGULAR = "1";
    public static final String SERVICE_ID_BREAKDOWN = "2";
    public static final String SERVICE_ID_OFFERS = "3";
    public static final String SERVICE_ID_ADDITIONAL = "4";

}
