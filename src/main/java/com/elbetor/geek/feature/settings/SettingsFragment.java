/*
 * Keeps a switch in step with whether AppPreferences holds a fingerprint ID, and turns taps on it
 * into enable or disable actions. onResume reads the stored ID each time the fragment returns, so
 * the switch shows the outcome of FingerprintActivity once the user comes back. The touch listener
 * consumes every event, so the switch never toggles itself and only this code changes its checked
 * state.
 */
package com.elbetor.geek.feature.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.feature.fingureprint.FingerprintActivity;
import com.elbetor.geek.preference.AppPreferences;

public class SettingsFragment extends BaseFragment {


    private SwitchCompat mFingerPrintEnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.
                inflate(R.layout.fragment_settings,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFingerPrintEnable = view.findViewById(R.id.switch_enable);
        // On ACTION_UP an unchecked switch opens FingerprintActivity and stays unchecked until
        // onResume sees a stored ID. A checked switch clears the stored ID and unchecks at once.
        mFingerPrintEnable.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!mFingerPrintEnable.isChecked()) {
                    Bundle messageBundle = new Bundle();
                    messageBundle.putBoolean("activityOpenFrom", true);
                    // This branch runs only when the switch is unchecked, so the value sent here
                    // is always false.
                    messageBundle.putBoolean("isFingerPrint", mFingerPrintEnable.isChecked());
                    switchActivity(FingerprintActivity.class, messageBundle);
                } else {
                    AppPreferences.getPreferenceInstance(getActivity()).setFingerPrintID(null);
                    mFingerPrintEnable.setChecked(false);
                }
            }
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPreferences.getPreferenceInstance(getActivity()).getFingerPrintID() != null) {
            mFingerPrintEnable.setChecked(true);
        } else {
            mFingerPrintEnable.setChecked(false);
        }
    }
}
