package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The notes of the current job, and the body that adds one.
 */
public class JobNotesModel {

    @Expose
    @SerializedName("list")
    public ArrayList<JobNoteModel> list = new ArrayList<>();

    /**
     * One note. isSelected marks a previous note shared with the geek at his request; the geek's
     * own notes of this job have it false.
     */
    public static class JobNoteModel {

        @Expose
        @SerializedName("note")
        public String note;

        @Expose
        @SerializedName("isSelected")
        public boolean isSelected;
    }

    public static class AddJobNotesModel {

        @Expose
        @SerializedName("jobRequestId")
        public int jobRequestId;

        @Expose
        @SerializedName("geekId")
        public int geekId;

        @Expose
        @SerializedName("note")
        public String note;

        public AddJobNotesModel() {
        }
    }
}
