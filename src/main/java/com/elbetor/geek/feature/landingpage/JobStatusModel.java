/*
 * Gson target for a job-status response. Every field is public, carries @Expose and matches an
 * identically named JSON key, so a key missing from the JSON leaves an int at 0, a boolean false
 * and a String null.
 */
package com.elbetor.geek.feature.landingpage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobStatusModel {

    @SerializedName("jobRequestId")
    @Expose
    public int jobRequestId;

    @SerializedName("orderId")
    @Expose
    public int orderId;

    @SerializedName("statusOfJob")
    @Expose
    public int statusOfJob;

    /**
     * Time is split over three separate int fields, whereas the estimate fields below are Strings
     * and must be parsed before any arithmetic.
     */
    @SerializedName("hours")
    @Expose
    public int hours;

    @SerializedName("minutes")
    @Expose
    public int minutes;

    @SerializedName("seconds")
    @Expose
    public int seconds;

    @SerializedName("breakId")
    @Expose
    public int breakId;

    @SerializedName("typeOfEstimates")
    @Expose
    public int typeOfEstimates;

    @SerializedName("haveOngoingJob")
    @Expose
    public boolean haveOngoingJob;

    @SerializedName("estimatedTotalTime")
    @Expose
    public String estimatedTotalTime;

    @SerializedName("flatRateByGeek")
    @Expose
    public String flatRateByGeek;

    @SerializedName("estimatedHoursByGeek")
    @Expose
    public String estimatedHoursByGeek;

    @SerializedName("estimatedMinutesByGeek")
    @Expose
    public String estimatedMinutesByGeek;
}
