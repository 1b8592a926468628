package com.elbetor.geek.feature.jobstartedmodule.reducework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a reduced work time: the new, shorter estimate of the job.
 */
public class ReduceWorkTimeModel {

    @Expose
    @SerializedName("jobRequestId")
    public int jobRequestId;

    @Expose
    @SerializedName("hours")
    public int hours;

    @Expose
    @SerializedName("minutes")
    public int minutes;
}
