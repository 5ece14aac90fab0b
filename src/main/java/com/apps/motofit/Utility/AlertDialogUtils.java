package com.apps.motofit.Utility;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The shared alert dialogs.
 */
public class AlertDialogUtils {

    /**
     * The button calls the listener; "Cancel" closes the dialog without it.
     */
    public static void showOkAlertDialogWithButtonCancleListener(Context context, String title, String message,
                                                                 String buttonText, OnDialogResponseListener listener) {
        // The positive button calls listener without a null check, so it must not be null. The
        // dialog is shown at once from the given context.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> listener.onResponse())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The button only closes the dialog.
     */
    public static void showOkDilogDismissListner(Context context, String title, String message, String buttonText) {
        // With a null listener the button still closes the dialog, and nothing else runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }
}
