/*
 * Holds the single bd_downloadinvoice value that Gson reads from a server reply, kept as a String.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoicePojo {
    @Expose
    @SerializedName("bd_downloadinvoice")
    private String bd_downloadinvoice;

    public String getBd_downloadinvoice() {
        return bd_downloadinvoice;
    }

    public void setBd_downloadinvoice(String bd_downloadinvoice) {
        this.bd_downloadinvoice = bd_downloadinvoice;
    }
}
