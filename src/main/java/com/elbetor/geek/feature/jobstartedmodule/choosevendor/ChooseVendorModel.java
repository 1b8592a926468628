/*
 * Gson form of one vendor row, read by the choose-vendor adapter and fragment.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vendor (shop) the geek can buy parts from.
 */
public class ChooseVendorModel {

    /**
     * The JSON key is "id"; this is the value the fragment passes on as the vendor id.
     */
    @Expose
    @SerializedName("id")
    public int vendorId;

    @Expose
    @SerializedName("vendorName")
    public String vendorName;

    @Expose
    @SerializedName("shopNumber")
    public String shopNumber;

    @Expose
    @SerializedName("address")
    public String address;
}
