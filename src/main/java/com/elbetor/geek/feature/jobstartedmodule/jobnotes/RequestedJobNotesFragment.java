/*
 * Shows the notes whose isSelected is true in a list and sends clicks on the request button to the
 * parent JobNotesFragment. updateData may arrive before or after the view exists. It always stores
 * the filtered list, and pushes it to the adapter only once onViewCreated has made one.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;

import java.util.ArrayList;

/**
 * "Previous Notes" tab: the notes of earlier jobs shared with the geek (isSelected), and a button
 * that asks the customer for them through the parent JobNotesFragment.
 */
public class RequestedJobNotesFragment extends BaseFragment {

    private JobNotesFragment mParent;
    private JobNotesAdapter mAdapter;
    /**
     * Starts empty, so the list shows no rows until updateData is called.
     */
    private ArrayList<JobNotesModel.JobNoteModel> mJobNotesList = new ArrayList<>();

    public RequestedJobNotesFragment(JobNotesFragment parent) {
        mParent = parent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_requested_job_notes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_job_notes);
        mAdapter = new JobNotesAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Shows whatever updateData stored before the view existed.
        mAdapter.updateData(mJobNotesList);
        view.findViewById(R.id.txt_request_notes).setOnClickListener(v -> mParent.requestPreviousJobNotes());
    }

    /**
     * Keeps the shared notes of earlier jobs (isSelected).
     */
    public void updateData(ArrayList<JobNotesModel.JobNoteModel> list) {
        // A new list on each call replaces the earlier one rather than adding to it; for example,
        // three notes of which one is isSelected leave one row.
        mJobNotesList = new ArrayList<>();
        for (JobNotesModel.JobNoteModel note : list) {
            if (note.isSelected) mJobNotesList.add(note);
        }
        // mAdapter is null before onViewCreated; in that case the list stored above is shown there
        // instead.
        if (mAdapter != null) mAdapter.updateData(mJobNotesList);
    }
}
