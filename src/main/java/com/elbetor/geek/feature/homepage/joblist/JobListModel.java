/*
 * Holds one page of jobs as parsed by Gson, with paging counters next to the list. The list stays
 * null when the response has no "list" field, so callers need a null check.
 */
package com.elbetor.geek.feature.homepage.joblist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;

import java.util.ArrayList;

public class JobListModel {
    @SerializedName("pageSize")
    @Expose
    public int pageSize;
    @SerializedName("pageNumber")
    @Expose
    public int pageNumber;
    @SerializedName("itemsCount")
    @Expose
    public int itemsCount;
    @SerializedName("pageCount")
    @Expose
    public int pageCount;
    @SerializedName("list")
    @Expose
    public ArrayList<NewJobModel> list = null;

}
