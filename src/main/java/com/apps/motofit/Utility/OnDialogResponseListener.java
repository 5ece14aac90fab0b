/*
 * Callback with one no-argument, no-result method, so a lambda can implement it.
 */
package com.apps.motofit.Utility;

public interface OnDialogResponseListener {
    void onResponse();
}
