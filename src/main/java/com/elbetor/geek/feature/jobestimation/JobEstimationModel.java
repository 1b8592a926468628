/*
 * Gson data classes for the job estimation screen. JobEstimationModel is read from the fetch
 * response, and SendJobEstimation is the body sent with an approval or a decline. Each
 * @SerializedName fixes the JSON key, and @Expose marks the fields a Gson instance set to require
 * it will handle. The rates and the outer model's time fields are strings, which the activity
 * parses itself.
 */
package com.elbetor.geek.feature.jobestimation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobEstimationModel {

	@Expose
	@SerializedName("geekName")
	public String geekName;

	@Expose
	@SerializedName("distance")
	public String distance;

	@Expose
	@SerializedName("travelCharge")
	public String travelCharge;

	@Expose
	@SerializedName("customerPay")
	public String customerPay;

	@Expose
	@SerializedName("geekProfilePic")
	public String geekProfilePic;

	/**
	 * Parsed with Float.parseFloat into the activity's hourly rate, and the next field into its
	 * per-minute rate. The per-minute key keeps its spelling, which must match the JSON.
	 */
	@Expose
	@SerializedName("geekLabourCostPerHour")
	public String geekLabourCostPerHour;

	@Expose
	@SerializedName("geekLabourCoustPerMin")
	public String geekLabourCoustPerMin;

	/**
	 * Stays null when the JSON has no such key. Each entry's question and answer are joined into
	 * the displayed agreement text.
	 */
	@Expose
	@SerializedName("stfdrAnswers")
	public ArrayList<StfdrAnswer> stfdrAnswers = null;

	@Expose
	@SerializedName("isAllStfdrSigned")
	public boolean isAllStfdrSigned;

	public static class StfdrAnswer {

		@Expose
		@SerializedName("stfdrName")
		public String stfdrName;

		@Expose
		@SerializedName("question")
		public String question;

		@Expose
		@SerializedName("answer")
		public String answer;
	}

	@Expose
	@SerializedName("typeOfEstimates")
	public int typeOfEstimates;

	@Expose
	@SerializedName("isResendChecked")
	public boolean isResendChecked;

	@Expose
	@SerializedName("estimatedHoursByGeek")
	public String estimatedHoursByGeek;

	@Expose
	@SerializedName("estimatedMinutesByGeek")
	public String estimatedMinutesByGeek;

	@Expose
	@SerializedName("flatRateByGeek")
	public String flatRateByGeek;

	@Expose
	@SerializedName("estimatedTotalTime")
	public String estimatedTotalTime;

	/**
	 * Filled by sendTimeEstimation. typeOfEstimates is 1 or 2, estimatedTotalTime is in minutes,
	 * and flatRateByGeek carries the raw amount text.
	 */
	public static class SendJobEstimation {
		@Expose
		@SerializedName("jobRequestId")
		public int jobRequestId;

		@Expose
		@SerializedName("estimatedHoursByGeek")
		public int estimatedHoursByGeek;

		@Expose
		@SerializedName("estimatedMinutesByGeek")
		public int estimatedMinutesByGeek;

		@Expose
		@SerializedName("flatRateByGeek")
		public String flatRateByGeek;

		@Expose
		@SerializedName("typeOfEstimates")
		public int typeOfEstimates;

		@Expose
		@SerializedName("isResendChecked")
		public boolean isResendChecked;

		@Expose
		@SerializedName("estimatedTotalTime")
		public int estimatedTotalTime;

		@Expose
		@SerializedName("isAccepted")
		public boolean isAccepted;
	}
}
