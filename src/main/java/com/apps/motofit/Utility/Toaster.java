/*
 * Shows long toasts with the application instance as context, so they work only after
 * ApplicationClass.onCreate has run; the fixed-text methods show a short OOPS message or the
 * longer AppConstants.OOPS_ERROR_MESSAGE.
 */
package com.apps.motofit.Utility;

import android.widget.Toast;

import com.apps.motofit.ApplicationClass;

public class Toaster {
    public static void longToast(String message) {
        Toast.makeText(ApplicationClass.getInstance(), message,
                Toast.LENGTH_LONG).show();
    }

    public static void longToastUnableToPrecessRequest() {
        Toast.makeText(ApplicationClass.getInstance(), "OOPS!!! We are unable to process your request.", Toast.LENGTH_LONG).show();
    }

    public static void longToastUnableToPrecessRequestTryAgain() {
        Toast.makeText(ApplicationClass.getInstance(), AppConstants.OOPS_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
    }
}
