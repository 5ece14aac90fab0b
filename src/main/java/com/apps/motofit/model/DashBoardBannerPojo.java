/*
 * Holds one banner as Gson reads it from the listBanners JSON. All three values are strings, and
 * there are no setters, so only deserialization fills them.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One banner of the listBanners reply; the image is a URL.
 */
public class DashBoardBannerPojo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("isactive")
    private String isactive;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsactive() {
        return isactive;
    }
}
