/*
 * Shows the sign-up info screen. It reads the chosen skill ids from the launching intent and shows
 * the sum of two fees stored in AppPreferences in both a note and a charges line. Continue then
 * opens SignUpDetailsActivity with the same skill ids.
 */
package com.elbetor.geek.feature.signup.signupinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsActivity;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;

public class SignUpInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts empty, is replaced by the intent's list when a bundle is present, and is forwarded
     * as-is on Continue.
     */
    private ArrayList<Integer> mSkillsArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_info);
        initializeView();
    }


    private void initializeView() {
        Bundle intentBundle = getIntent().getBundleExtra("bundle_data");

        if (intentBundle != null) {
            // getIntegerArrayList returns null when the key is absent, in which case null is what
            // gets forwarded on Continue.
            mSkillsArray = intentBundle.getIntegerArrayList("skillsSet");
        }

        setUpToolbar(false);
        TextView tv_note = findViewById(R.id.txt_signuup_note);

        // Both fees are parsed as whole numbers. A null or non-numeric value throws
        // NumberFormatException and aborts onCreate. Example: "20" and "15" give a total of 35.
        int totalChargeFees = (Integer.parseInt(AppPreferences.getPreferenceInstance(SignUpInfoActivity.this)
                .getIdVerificationFees()) + Integer.parseInt(AppPreferences.getPreferenceInstance(SignUpInfoActivity.this).getCriminalBGFees()));

        String noteText = String.format(getString(R.string.sign_up_info_note), totalChargeFees);
        onSpannableClick(noteText, tv_note, null, ":");
        TextView tv_charges = findViewById(R.id.txt_criminal_bg_fees);
        tv_charges.setText(String.format(getString(R.string.uses_charges), totalChargeFees));

        findViewById(R.id.continue_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The continue layout is the only view given this listener in initializeView.
        switch (v.getId()) {
            case R.id.continue_layout:
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("skillsSet", mSkillsArray);
                switchActivity(SignUpDetailsActivity.class, bundle);
                break;
        }
    }
}
