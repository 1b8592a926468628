package com.elbetor.geek.feature.jobstartedmodule.takebreak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to taking a break (job status and break id), and the take-break form's values that
 * the view model hands back for validation.
 */
public class TakeBreakModel {

    @Expose
    @SerializedName("statusOfJob")
    public int statusOfJob;

    @Expose
    @SerializedName("breakId")
    public int breakId;

    /**
     * Form values: the break length, or the return date and time (GMT parts), and 1 for a fixed
     * length or 2 for a return date and time.
     */
    public int hours;
    public int minutes;
    public String date;
    public String time;
    public int fromDateOrHours;

    public TakeBreakModel() {
    }

    /**
     * A break length must be longer than zero, with minutes below 60.
     */
    public boolean isMinuteValid() {
        return hours >= 0 && minutes >= 0 && minutes < 60 && (hours > 0 || minutes > 0);
    }

    /**
     * Request body of taking or updating a break. The values of the mode not chosen are 0 or "".
     */
    public static class PostTakeBreak {

        @Expose
        @SerializedName("hours")
        public int hours;

        @Expose
        @SerializedName("minutes")
        public int minutes;

        @Expose
        @SerializedName("date")
        public String date;

        @Expose
        @SerializedName("time")
        public String time;

        @Expose
        @SerializedName("fromDateOrHours")
        public int fromDateOrHours;

        @Expose
        @SerializedName("showOnMap")
        public boolean showOnMap;

        @Expose
        @SerializedName("jobRequestId")
        public int jobRequestId;

        public PostTakeBreak() {
        }
    }

    /**
     * The settings of an existing break, used to prefill the form. breakReturnTime is UTC.
     */
    public static class BreakDataModel {

        @Expose
        @SerializedName("breakId")
        public int breakId;

        @Expose
        @SerializedName("fromDateOrHours")
        public int fromDateOrHours;

        @Expose
        @SerializedName("hours")
        public int hours;

        @Expose
        @SerializedName("minutes")
        public int minutes;

        @Expose
        @SerializedName("breakReturnTime")
        public String breakReturnTime;
    }
}
