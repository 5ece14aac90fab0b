package com.apps.motofit.network;

/**
 * What a dialog's button does again after a failed or refused call.
 */
public interface ApiRetry {
    /**
     * Runs from the dialog's button, so on the main thread.
     */
    void retryApi();
}
