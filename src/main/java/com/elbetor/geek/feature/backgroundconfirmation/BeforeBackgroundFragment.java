/*
 * While started, this screen listens on the default EventBus for received-notification events.
 * When an event carries job status 36, it shows an alert whose OK button closes the dialog and
 * calls HomeActivity's getDefaultParamsNew. It also registers itself as the background-check
 * listener, but that callback is empty.
 */
package com.elbetor.geek.feature.backgroundconfirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.baseui.ReceivedNotificationModel;
import com.elbetor.geek.feature.landingpage.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeforeBackgroundFragment extends BaseFragment implements BaseActivity.OnBackgroundCheckListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_before_background, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment the receiver of background-check callbacks; because
        // onBackgroundCheck is empty, a check has no visible effect here.
        setOnBackgroundCheckListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this fragment only between onStart
        // and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handler touch dialogs and views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedNotificationModel event) {
        // Expects every event payload to be a FirebaseModel.
        FirebaseModel notificationData = (FirebaseModel) event.mReceivedData;


        // Events with any other job status are ignored.
        if (notificationData.mJobStatus == 36) {
            View.OnClickListener okClickListener = v -> {

                // The alert is dismissed first, and only then does control pass to HomeActivity.
                dismissMessageAlertDialog();
                ((HomeActivity) getActivity()).getDefaultParamsNew();
            };
            showAlertMessageDialog(getString(R.string.alert), notificationData.mMessage, okClickListener,
                    getString(R.string.ok), null, null);
        }
    }

    @Override
    public void onBackgroundCheck() {

    }
}
