/*
 * Shows a list of jobs, one row per NewJobModel, with the job description and a chat link.
 * updateData replaces the whole list and triggers a full redraw. During binding, each row's chat
 * link is hidden or shown according to the job's status code. Taps on the chat link go to the
 * supplied ItemClickListener with the row's adapter position, and the listener looks up the job
 * itself.
 */
package com.elbetor.geek.feature.homepage.joblist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.listeners.ItemClickListener;

import java.util.ArrayList;

public class AllJobAdapter extends RecyclerView.Adapter<AllJobAdapter.ViewHolder> implements AppConstants {
    private ArrayList<NewJobModel> mNewJobList;
    private Context mContext;
    private ItemClickListener mItemClickListener;

    public AllJobAdapter(Context context, ItemClickListener itemClickListener) {
        mContext=context;
        mItemClickListener=itemClickListener;
        // Starts empty so getItemCount returns 0 before the first updateData call.
        mNewJobList=new ArrayList<>();
    }

    @Override
    public AllJobAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_listing,parent,false));
    }

    @Override
    public void onBindViewHolder(AllJobAdapter.ViewHolder holder, int position) {
        NewJobModel newJobModel=mNewJobList.get(position);
        holder.mJobName.setText(newJobModel.descriptionOfJob);
        // Chat is hidden for jobs with these status codes
        if (newJobModel.statusOfJob == 5 || newJobModel.statusOfJob == 10
                || newJobModel.statusOfJob == 3)
            holder.mChatWithCustomer.setVisibility(View.GONE);
        else
            holder.mChatWithCustomer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list passed to updateData shows as zero rows instead of failing.
        return mNewJobList != null ? mNewJobList.size() : 0;
    }

    public void updateData(ArrayList<NewJobModel> list)
    {
        // Keeps the caller's list by reference, so later changes to that list appear only after
        // another notify call.
        mNewJobList=list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mJobName, mChatWithCustomer;

        ViewHolder(View itemView) {
            super(itemView);
            mJobName = itemView.findViewById(R.id.txt_job_name);
            mChatWithCustomer = itemView.findViewById(R.id.txt_chat_with_customer);
            // Only the chat link gets a listener; tapping the job name or the rest of the row does
            // nothing.
            mChatWithCustomer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_chat_with_customer:
                    // getAdapterPosition() can be NO_POSITION (-1) while a data change is pending,
                    // and the listener receives that value unchanged.
                    mItemClickListener.OnItemClick(v,getAdapterPosition());
                    break;

            }

        }
    }
}
