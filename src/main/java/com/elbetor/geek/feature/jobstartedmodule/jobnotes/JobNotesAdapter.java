/*
 * Shows job notes as RecyclerView rows: updateData swaps in a list and redraws every row,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills that row's text and tints
 * its check icon from the note at that position.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;

import java.util.ArrayList;

public class JobNotesAdapter extends RecyclerView.Adapter<JobNotesAdapter.ViewHolder> implements AppConstants {

    /**
     * After updateData this is the caller's own list object, so changes the caller makes to it
     * show when rows are next bound.
     */
    private ArrayList<JobNotesModel.JobNoteModel> mJobNotesList = new ArrayList<>();
    private Context mContext;

    public JobNotesAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_notes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        JobNotesModel.JobNoteModel jobNote = mJobNotesList.get(position);

        // A null entry leaves the row's views as they were, which for a recycled row means the
        // text and tint of the note it showed before.
        if (jobNote == null) {
            return;
        }
        holder.mJobNotes.setText(jobNote.note);
        // Selected notes get colorPrimary and all others selected_green, multiplied into the
        // icon's own colors.
        holder.mCheckJobNotes.setColorFilter(ContextCompat.getColor(mContext, jobNote.isSelected ? R.color.colorPrimary : R.color.selected_green), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getItemCount() {
        // A null list passed to updateData counts as zero rows.
        return (mJobNotesList != null) ? mJobNotesList.size() : 0;
    }

    public void updateData(ArrayList<JobNotesModel.JobNoteModel> jobNotesList) {
        this.mJobNotesList = jobNotesList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mJobNotes;
        private ImageView mCheckJobNotes;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mJobNotes = itemView.findViewById(R.id.text_job_notes);
            mCheckJobNotes = itemView.findViewById(R.id.check_job_notes);

        }
    }
}
