package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson answer to "begin work": the job's new status.
 */
public class JobControlModel {

    @Expose
    @SerializedName("jobRequestId")
    public int jobRequestId;

    @Expose
    @SerializedName("statusOfJob")
    public int statusOfJob;
}
