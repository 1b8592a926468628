package com.elbetor.geek.feature.common;

import android.os.Bundle;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.homepage.newjob.NewJobFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;

/**
 * Shows a job request that arrives while no HomeFragment is on screen. NewJobFragment needs a
 * HomeActivity host, so this is one, but it hosts only the request: the home screens are not
 * routed to, and closing the request (an answer, the end of the countdown, back) finishes it.
 */
public class NewJobActivity extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new NewJobFragment(true));
    }

    @Override
    public void getDefaultParams() {
    }

    /**
     * A newer request reloads the shown one; closing it finishes the screen.
     */
    @Override
    public void updateNewJobRequest(boolean mIsJobRequest) {
        if (mIsJobRequest) {
            ((NewJobFragment) getSupportFragmentManager().findFragmentById(R.id.container)).getNewJobData();
        } else {
            finish();
        }
    }

    @Override
    public void disableNewJobRequest(boolean mIsJobRequest) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
