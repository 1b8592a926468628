/*
 * Holds one job as Gson decodes it from JSON and carries it between screens through Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. JobRelatedSkill
 * is itself Parcelable and travels as a typed list inside the parent. Each CREATOR is what
 * rebuilds its type, so a new field has to be added to both methods at the same position.
 */
package com.elbetor.geek.feature.homepage.newjob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One job request or job of the geek as the server returns it. The same model serves the incoming
 * request, the job list and the chat screen, and travels between them as a Parcelable.
 */
public class NewJobModel implements Parcelable {

    @SerializedName("jobRequestId")
    @Expose
    public int jobRequestId;

    /**
     * Compared with "" by its readers, so it starts empty when the server leaves it out.
     */
    @SerializedName("DayId")
    @Expose
    public String DayId = "";

    /**
     * Starts empty so readers can iterate it when the key is absent; a JSON null still overwrites
     * it with null.
     */
    @SerializedName("jobRelatedSkills")
    @Expose
    public ArrayList<JobRelatedSkill> jobRelatedSkills = new ArrayList<>();

    @SerializedName("statusOfJob")
    @Expose
    public int statusOfJob;

    @SerializedName("postedBy")
    @Expose
    public String postedBy;

    @SerializedName("descriptionOfJob")
    @Expose
    public String descriptionOfJob;

    @SerializedName("distance")
    @Expose
    public String distance;

    @SerializedName("totalSeconds")
    @Expose
    public long totalSeconds;

    @SerializedName("createdDate")
    @Expose
    public String createdDate;

    /**
     * Coordinates are primitives, so a missing key leaves 0.0 rather than null, and an absent
     * position cannot be told apart from one at 0,0 by these fields alone.
     */
    @SerializedName("geekLattitude")
    @Expose
    public double geekLattitude;

    @SerializedName("geekLongitude")
    @Expose
    public double geekLongitude;

    @SerializedName("cusLattitude")
    @Expose
    public double cusLattitude;

    @SerializedName("cusLongitude")
    @Expose
    public double cusLongitude;

    @SerializedName("jobLattitude")
    @Expose
    public double jobLattitude;

    @SerializedName("jobLongitude")
    @Expose
    public double jobLongitude;

    @SerializedName("chatConnectionUrl")
    @Expose
    public String chatConnectionUrl;

    /**
     * Null until the geek starts travelling to the customer.
     */
    @SerializedName("timeGeekStartTravelling")
    @Expose
    public String timeGeekStartTravelling;

    /**
     * Null until the geek reaches the job location.
     */
    @SerializedName("timeGeekReachedJobLoc")
    @Expose
    public String timeGeekReachedJobLoc;

    @SerializedName("isAllStfdrSigned")
    @Expose
    public boolean isAllStfdrSigned;

    /**
     * Gson uses this no-argument constructor when it is present, which is what applies the field
     * initialisers such as DayId's empty string.
     */
    public NewJobModel() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected NewJobModel(Parcel in) {
        // Must mirror writeToParcel read for read; one mismatched type or step shifts every later
        // field.
        jobRequestId = in.readInt();
        DayId = in.readString();
        // Yields null if a null list was written, so the empty default does not survive a round
        // trip in that case.
        jobRelatedSkills = in.createTypedArrayList(JobRelatedSkill.CREATOR);
        statusOfJob = in.readInt();
        postedBy = in.readString();
        descriptionOfJob = in.readString();
        distance = in.readString();
        totalSeconds = in.readLong();
        createdDate = in.readString();
        geekLattitude = in.readDouble();
        geekLongitude = in.readDouble();
        cusLattitude = in.readDouble();
        cusLongitude = in.readDouble();
        jobLattitude = in.readDouble();
        jobLongitude = in.readDouble();
        chatConnectionUrl = in.readString();
        timeGeekStartTravelling = in.readString();
        timeGeekReachedJobLoc = in.readString();
        // The boolean is stored as one byte; any non-zero byte reads back as true.
        isAllStfdrSigned = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jobRequestId);
        dest.writeString(DayId);
        dest.writeTypedList(jobRelatedSkills);
        dest.writeInt(statusOfJob);
        dest.writeString(postedBy);
        dest.writeString(descriptionOfJob);
        dest.writeString(distance);
        dest.writeLong(totalSeconds);
        dest.writeString(createdDate);
        dest.writeDouble(geekLattitude);
        dest.writeDouble(geekLongitude);
        dest.writeDouble(cusLattitude);
        dest.writeDouble(cusLongitude);
        dest.writeDouble(jobLattitude);
        dest.writeDouble(jobLongitude);
        dest.writeString(chatConnectionUrl);
        dest.writeString(timeGeekStartTravelling);
        dest.writeString(timeGeekReachedJobLoc);
        dest.writeByte((byte) (isAllStfdrSigned ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform looks up a public static field named CREATOR to rebuild the object, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<NewJobModel> CREATOR = new Creator<NewJobModel>() {
        @Override
        public NewJobModel createFromParcel(Parcel in) {
            return new NewJobModel(in);
        }

        @Override
        public NewJobModel[] newArray(int size) {
            return new NewJobModel[size];
        }
    };

    /**
     * One skill the customer asked for.
     */
    public static class JobRelatedSkill implements Parcelable {

        @SerializedName("id")
        @Expose
        public int id;

        @SerializedName("skillName")
        @Expose
        public String skillName;

        public JobRelatedSkill() {
        }

        /**
         * Reads id then skillName, matching writeToParcel below; the parent's typed-list calls run
         * this once per element.
         */
        protected JobRelatedSkill(Parcel in) {
            id = in.readInt();
            skillName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(skillName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passed to createTypedArrayList in the parent's Parcel constructor to rebuild each skill.
         */
        public static final Creator<JobRelatedSkill> CREATOR = new Creator<JobRelatedSkill>() {
            @Override
            public JobRelatedSkill createFromParcel(Parcel in) {
                return new JobRelatedSkill(in);
            }

            @Override
            public JobRelatedSkill[] newArray(int size) {
                return new JobRelatedSkill[size];
            }
        };
    }
}
