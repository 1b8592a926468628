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
 * "Add New Notes" tab: the geek's own notes of this job (not isSelected), and a button that adds
 * one through the parent JobNotesFragment.
 */
public class MyJobNotesFragment extends BaseFragment {

    private JobNotesFragment mParent;
    private JobNotesAdapter mAdapter;
    private ArrayList<JobNotesModel.JobNoteModel> mJobNotesList = new ArrayList<>();

    public MyJobNotesFragment(JobNotesFragment parent) {
        mParent = parent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_job_notes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_job_notes);
        mAdapter = new JobNotesAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.updateData(mJobNotesList);
        view.findViewById(R.id.txt_add_note).setOnClickListener(v -> mParent.createJobNotes());
    }

    /**
     * Keeps the notes that are not isSelected; shown at once if the view exists, else when it is
     * created.
     */
    public void updateData(ArrayList<JobNotesModel.JobNoteModel> list) {
        mJobNotesList = new ArrayList<>();
        for (JobNotesModel.JobNoteModel note : list) {
            if (!note.isSelected) mJobNotesList.add(note);
        }
        if (mAdapter != null) mAdapter.updateData(mJobNotesList);
    }
}
