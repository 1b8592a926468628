/*
 * Lets a user view, add and request job notes for the job request id kept in AppPreferences. On
 * view creation it injects the view model factory, subscribes to three view-model streams and
 * loads the notes. The load result decides whether the add layout or the two-tab notes pager is
 * shown, and a non-empty result rebuilds the pager and pushes the list to the visible tab. Adding
 * goes through a reusable full-screen dialog, and a successful add closes the dialog and reloads
 * the notes. Both adding and requesting earlier notes are refused until the begin-work flag in
 * preferences is set.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.TabAdapter;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

public class JobNotesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by the Dagger provideIn call in onViewCreated and null until then.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private JobNotesViewModel mViewModel;
    private RelativeLayout mRootLayout;
    private ViewPager mJobNotesPager;
    private LinearLayout mAddJobNotesLayout, mGetJobNotesLayout;
    /**
     * Latest loaded notes; replaced by the response's list object on each non-empty load and
     * passed by reference to whichever tab is shown.
     */
    private ArrayList<JobNotesModel.JobNoteModel> mJobNotesList = new ArrayList<>();
    /**
     * Built on the first add and reused afterwards; the reference is kept after onDestroyView
     * dismisses it.
     */
    private Dialog mCreateJobNotesDialog;
    /**
     * Remembered so that a later setUpViewPager can remove it before adding a new one.
     */
    private ViewPager.OnPageChangeListener mViewPagerListener;
    private LinearLayout mJobNotesLayout;
    private TabLayout mJobNotesTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_notes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before the ViewModelProviders call, which needs
        // mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(JobNotesViewModel.class);

        view.findViewById(R.id.btn_access_job_notes).setOnClickListener(this);
        view.findViewById(R.id.img_add_notes).setOnClickListener(this);
        mAddJobNotesLayout = view.findViewById(R.id.add_job_notes_layout);
        mGetJobNotesLayout = view.findViewById(R.id.get_job_notes_layout);
        mJobNotesPager = view.findViewById(R.id.view_pager_job_notes);
        mJobNotesTabLayout = view.findViewById(R.id.tab_layout_job_notes);
        mRootLayout = view.findViewById(R.id.root_layout);
        // Observers are registered before the first load, so the loading state and the result of
        // that load reach the handlers.
        observeData();
        getJobNotesData();
    }

    /**
     * Runs after each non-empty load, so the tab adapter and both tab fragments are created anew
     * each time; the second argument of addFragment is the tab title.
     */
    public void setUpViewPager() {

        TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager());
        tabAdapter.addFragment(new MyJobNotesFragment(this), getString(R.string.add_new_notes));
        tabAdapter.addFragment(new RequestedJobNotesFragment(this), getString(R.string.previous_notes));

        mJobNotesPager.setAdapter(tabAdapter);
        mJobNotesTabLayout.setupWithViewPager(mJobNotesPager);

        // Pager fragments are tagged "android:switcher:<pagerId>:<position>"
        Fragment myJobNotesFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_job_notes + ":" + 0);
        hideKeyBoard();

        // Page 0 may not exist yet right after setAdapter; the lookup then gives null and the list
        // is not pushed here.
        if (myJobNotesFragment != null && myJobNotesFragment instanceof MyJobNotesFragment)
            ((MyJobNotesFragment) myJobNotesFragment).updateData(mJobNotesList);


        // The listener of an earlier set-up is replaced, so each page change is handled once.
        if (mViewPagerListener != null) mJobNotesPager.removeOnPageChangeListener(mViewPagerListener);
        mViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {

                // The page is looked up by the current item's tag, which during selection matches
                // position.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_job_notes + ":" + mJobNotesPager.getCurrentItem());
                hideKeyBoard();
                if (fragment == null) {
                    return;
                }
                // Any page that is not a MyJobNotesFragment is cast to RequestedJobNotesFragment,
                // which holds for the two pages added above; adding a third kind of page would
                // make this cast throw.
                if (fragment instanceof MyJobNotesFragment) {
                    ((MyJobNotesFragment) fragment).updateData(mJobNotesList);
                } else {
                    ((RequestedJobNotesFragment) fragment).updateData(mJobNotesList);
                }
            }
        };
        this.mJobNotesPager.addOnPageChangeListener(mViewPagerListener);

    }

    public void getJobNotesData() {
        // The job request id is read from preferences at call time, so the load follows whatever
        // job is stored there.
        mViewModel.getJobNotes(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId());
    }

    private void observeData() {
        mViewModel.getJobNotesData().observe(getViewLifecycleOwner(), this::handleGetJobNotesData);
        mViewModel.getRaiseNotesRequestData().observe(getViewLifecycleOwner(), this::handleJobNotesRequestData);
        mViewModel.getAddJobNotesData().observe(getViewLifecycleOwner(), this::handleAddJobNotesData);
    }

    private void handleGetJobNotesData(Resource<JobNotesModel> resource) {

        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A null payload still dismisses the progress dialog but leaves the layouts and
                // pager untouched.
                if (resource.mData == null) {
                    return;
                }
                mJobNotesList.clear();
                // An empty list shows the add layout and skips setUpViewPager, so the pager from
                // an earlier load stays behind the hidden layout.
                if (resource.mData.list.size() == 0) {
                    alreadyHavingJobNotes(false);
                    break;
                }
                // The response's list object becomes mJobNotesList itself, so it is not copied
                // into the list that was just cleared.
                mJobNotesList = resource.mData.list;
                alreadyHavingJobNotes(true);
                setUpViewPager();
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    private void handleJobNotesRequestData(Resource<BaseResponseModel> resource) {

        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) {
                    return;
                }
                // The server's description text is shown as the confirmation.
                showSnackBar(mRootLayout, resource.mData.description);
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    private void handleAddJobNotesData(Resource<BaseResponseModel> resource) {

        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) {
                    return;
                }
                // The dialog exists here because addJobNotes is only called from its positive
                // button; the reload then rebuilds the pager through handleGetJobNotesData.
                mCreateJobNotesDialog.dismiss();
                getJobNotesData();
                break;

            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * The two layouts are kept mutually exclusive: true shows the notes pager layout, false shows
     * the add layout.
     */
    public void alreadyHavingJobNotes(boolean isJobNotesAvailable) {
        mAddJobNotesLayout.setVisibility(isJobNotesAvailable ? View.GONE : View.VISIBLE);
        mGetJobNotesLayout.setVisibility(isJobNotesAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_notes:
                createJobNotes();
                break;
            case R.id.btn_access_job_notes:
                requestPreviousJobNotes();
                break;
        }
    }

    /**
     * Gated on the begin-work flag in preferences; without it only a snackbar is shown.
     */
    public void createJobNotes() {
        if (AppPreferences.getPreferenceInstance(getActivity()).getIsBeginWork()) {
            createJobNotesDialog();
        } else
            showSnackBar(mRootLayout, getString(R.string.start_your_job_first));
    }

    /**
     * Uses the same begin-work gate; the server's reply is shown by handleJobNotesRequestData.
     */
    public void requestPreviousJobNotes() {
        if (AppPreferences.getPreferenceInstance(getActivity()).getIsBeginWork())
            mViewModel.raiseJobNotesRequest(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId());
        else
            showSnackBar(mRootLayout, getString(R.string.start_your_job_first));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity's window, so it is closed with the view.
        if (mCreateJobNotesDialog != null) mCreateJobNotesDialog.dismiss();
    }

    private void createJobNotesDialog() {

        if (BaseUtils.isKeyboardOpen) {
            hideKeyBoard();
        }
        // Window settings are applied only when the dialog is first built, and later calls reuse
        // it as it is.
        if (mCreateJobNotesDialog == null) {
            mCreateJobNotesDialog = new Dialog(getActivity(), R.style.CustomDialogFullScreenTheme);
            mCreateJobNotesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mCreateJobNotesDialog.setContentView(R.layout.alert_dialog_add_job_notes);
            mCreateJobNotesDialog.setCanceledOnTouchOutside(false);
            mCreateJobNotesDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        EditText editText = mCreateJobNotesDialog.findViewById(R.id.et_notes);
        // Click listeners are set again on every call and replace the previous ones, so each press
        // runs one handler bound to this call's EditText.
        mCreateJobNotesDialog.findViewById(R.id.txt_close).setOnClickListener(view -> mCreateJobNotesDialog.dismiss());

        mCreateJobNotesDialog.findViewById(R.id.positive_btn).setOnClickListener(view -> {
            // A note of only spaces counts as empty.
            if (editText.getText().toString().trim().isEmpty()) {
                hideKeyBoard();
                showSnackBar(mCreateJobNotesDialog.findViewById(R.id.root_layout), "Please enter Job Notes");
            } else {
                // Both ids are read from preferences at click time, and the note is sent trimmed,
                // so typing "  fix pump " sends "fix pump".
                JobNotesModel.AddJobNotesModel addJobNotesModel = new JobNotesModel.AddJobNotesModel();
                addJobNotesModel.jobRequestId = AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId();
                addJobNotesModel.geekId = AppPreferences.getPreferenceInstance(getActivity()).getUserId();
                addJobNotesModel.note = editText.getText().toString().trim();
                // The field is cleared before the request is sent, so the text is gone even if the
                // add fails.
                editText.setText("");
                mViewModel.addJobNotes(addJobNotesModel);
            }
        });

        // Skips show when the dialog is already on screen and the add button is pressed again.
        if (!mCreateJobNotesDialog.isShowing()) {
            mCreateJobNotesDialog.show();
        }
    }
}
