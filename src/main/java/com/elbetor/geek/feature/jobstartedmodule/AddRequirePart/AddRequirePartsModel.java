package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a part needed for the job, bought from the chosen vendor.
 */
public class AddRequirePartsModel {

    @Expose
    @SerializedName("jobRequestId")
    public int jobRequestId;

    @Expose
    @SerializedName("vendorId")
    public int vendorId;

    @Expose
    @SerializedName("partName")
    public String partName;

    @Expose
    @SerializedName("quantity")
    public int quantity;

    @Expose
    @SerializedName("price")
    public String price;
}
