package com.elbetor.geek.feature.updatelocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The geek's availability as the server holds it, the answer to an availability request or a
 * location update.
 */
public class UpdateLocationModel {

    @SerializedName("isAvailable")
    @Expose
    public boolean isAvailable;
}
