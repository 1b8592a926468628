package com.elbetor.geek.feature.dashboardvalidation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.verification.VerificationActivity;

/**
 * Onboarding checklist that HomeActivity shows while the skills are not assessed or the
 * verification fees are unpaid: one row per step (skills, fees, SSN, ID check, background check),
 * green when done, red while pending. Paying opens VerificationActivity for request 1104, whose
 * result makes HomeActivity fetch the geek details again and route on.
 */
public class DashboardValidationFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_validation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginModel user = parseUserData();
        boolean skillsAssessed = !((HomeActivity) getActivity()).hasNoSkillLevel(parseUserProfileData().geekSkillSet);
        boolean idChecked = user.isVouchedCompleted && !(user.isPhotoResubmit || user.isIdResubmit || user.isDobResubmit || user.isNameResubmit);
        setStepView(view.findViewById(R.id.txt_skills_status), R.string.step_skills, skillsAssessed);
        setStepView(view.findViewById(R.id.txt_payment_status), R.string.step_payment, user.isPaymentDone);
        setStepView(view.findViewById(R.id.txt_ssn_status), R.string.step_ssn, user.isSsnAdded);
        setStepView(view.findViewById(R.id.txt_id_check_status), R.string.step_id_check, idChecked);
        setStepView(view.findViewById(R.id.txt_background_status), R.string.step_background_check, user.criminalBackgroundCheck);
        view.findViewById(R.id.continue_layout).setVisibility(user.isPaymentDone ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.continue_layout).setOnClickListener(v -> switchActivityForResult(VerificationActivity.class, 1104));
    }

    private void setStepView(TextView status, int step, boolean isDone) {
        status.setText(getString(R.string.step_status, getString(step), getString(isDone ? R.string.step_done : R.string.step_pending)));
        status.setTextColor(getResources().getColor(isDone ? R.color.signup_step_done : R.color.signup_step_pending));
    }
}
