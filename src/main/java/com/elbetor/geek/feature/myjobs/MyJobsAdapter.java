/*
 * Turns a list of jobs into RecyclerView rows: the adapter starts empty, updateData swaps in a new
 * list and redraws every row, and onBindViewHolder fills one row from the job at its position.
 * Each row shows the job id, the poster, the skills joined with slashes, a reformatted creation
 * date, either a star rating or a not-rated label, and the first review if there is one.
 */
package com.elbetor.geek.feature.myjobs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyJobsAdapter extends RecyclerView.Adapter<MyJobsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Replaced whole by updateData and never edited here; it starts empty so that no rows show
     * before data arrives.
     */
    private ArrayList<MyJobsModel.MyJobListModel> mMyJobsListModel;


    public MyJobsAdapter(Context context) {

        this.mContext = context;
        this.mMyJobsListModel = new ArrayList<>();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_jobs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        MyJobsModel.MyJobListModel model = mMyJobsListModel.get(position);
        // A null entry leaves the row's views as they were.
        if (model == null) {
            return;
        }
        holder.mJobId.setText(String.format(mContext.getString(R.string.job_id_msg), model.jobRequestId));
        holder.mJobPostedBy.setText(String.format(mContext.getString(R.string.job_posted_by), model.postedBy));

        if (model.jobRelatedSkills != null) {
            String skills = "";
            // With the skills Plumbing and Wiring this builds "/Plumbing", then
            // "/Plumbing/Wiring", which is trimmed below to "Plumbing/Wiring".
            for (int i = 0; i < model.jobRelatedSkills.size(); i++) {

                skills = String.format("%s/%s", skills, model.jobRelatedSkills.get(i).skillName);

            }
            // Drop the leading "/" separator
            holder.mJobSkills.setText(skills.isEmpty() ? skills : skills.substring(1));

        }
        holder.mJobDate.setText(String.format(mContext.getString(R.string.job_created), parseDate(model.createdDate)));

        // Both views are set on every bind because rows are recycled, so exactly one of them stays
        // visible.
        if (model.isRated) {

            holder.mRatingBar.setVisibility(View.VISIBLE);
            holder.mJobRated.setVisibility(View.GONE);
            // rating must be a String holding a whole number here; for example, "4" gives four
            // stars.
            holder.mRatingBar.setRating(Integer.parseInt((String) model.rating));


        } else {

            holder.mJobRated.setVisibility(View.VISIBLE);
            holder.mRatingBar.setVisibility(View.GONE);

        }

        // Expects a non-null reviews list, and shows only the first review.
        if (model.reviews.size() > 0) {
            holder.mReviews.setVisibility(View.VISIBLE);
            holder.mReviews.setText(String.format(mContext.getString(R.string.review_by_customer), model.reviews.get(0).content));
        } else {
            holder.mReviews.setVisibility(View.GONE);
        }


    }

    /**
     * Reformats a timestamp of the form year-month-day, 'T', hours:minutes:seconds into
     * abbreviated month, day and year, in the default locale. Any text after the seconds is
     * ignored, since parse need not consume the whole string. Text that does not parse prints a
     * stack trace and yields null.
     */
    public String parseDate(String stringToParse) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(stringToParse);
            return new SimpleDateFormat("MMM dd yyyy").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public int getItemCount() {

        return mMyJobsListModel != null ? mMyJobsListModel.size() : 0;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void updateData(ArrayList<MyJobsModel.MyJobListModel> list) {

        mMyJobsListModel = list;
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mJobId, mJobDate, mJobSkills, mJobPostedBy, mJobRated, mReviews;
        LinearLayout mSkillLay;
        CheckBox mSkillCheck;
        RatingBar mRatingBar;

        ViewHolder(View itemView) {
            super(itemView);
            mJobId = itemView.findViewById(R.id.txt_job_id);
            mJobDate = itemView.findViewById(R.id.txt_job_date);
            mJobSkills = itemView.findViewById(R.id.txt_job_skills);
            mJobPostedBy = itemView.findViewById(R.id.txt_job_posted_by);
            mJobRated = itemView.findViewById(R.id.txt_job_rated);
            mRatingBar = itemView.findViewById(R.id.rating_bar);
            mReviews = itemView.findViewById(R.id.txt_review);

        }
    }
}
