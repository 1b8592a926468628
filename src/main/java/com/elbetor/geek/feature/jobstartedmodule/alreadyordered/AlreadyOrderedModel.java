package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A part ordered for the job, with the vendor it comes from and its order status text.
 */
public class AlreadyOrderedModel {

    @Expose
    @SerializedName("orderId")
    public int orderId;

    @Expose
    @SerializedName("partName")
    public String partName;

    @Expose
    @SerializedName("quantity")
    public int quantity;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("vendorName")
    public String vendorName;

    @Expose
    @SerializedName("status")
    public String status;
}
