package com.elbetor.geek.feature.signup.idresubmit;

import android.os.Bundle;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.feature.resubmitdata.ReSubmitFragment;

/**
 * Sign-up step after a failed ID check: hosts ReSubmitFragment, which calls finishActivity once the
 * flagged items are sent. The ID check screen underneath then fetches the new result.
 */
public class IdResubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_resubmit);
        setUpToolbar(false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ReSubmitFragment()).commit();
        }
    }

    public void finishActivity() {
        finish();
    }
}
