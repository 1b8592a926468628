/*
 * Shows the message of the day in a TextView. onViewCreated injects the fragment, gets a
 * TutorialViewModel, observes its message LiveData and asks for the message only when none is
 * held. handleMessageData reveals the text only when an answer succeeds with a non-empty message.
 */
package com.elbetor.geek.feature.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * The message of the day, shown on the welcome screen. It stays hidden until a message arrives;
 * a failed fetch leaves it hidden.
 */
public class MessageOfTheDayFragment extends BaseFragment {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private TutorialViewModel mViewModel;
    private TextView mMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_of_the_day, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first because the next line reads mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(TutorialViewModel.class);
        mMessage = view.findViewById(R.id.txt_message_of_the_day);
        // Bound to the view lifecycle, so a view rebuilt after the fragment returns from the back
        // stack gets one observer, not an extra one.
        mViewModel.getMessageOfTheDayData().observe(getViewLifecycleOwner(), this::handleMessageData);
        // The view model keeps the message across a configuration change: fetched once.
        if (mViewModel.getMessageOfTheDayData().getValue() == null) {
            mViewModel.getMessageOfTheDay();
        }
    }

    private void handleMessageData(Resource<BaseResponseModel> resource) {
        // Any other status, or a null or empty message, changes nothing, so a message already
        // shown stays visible.
        if (resource.mStatus == Resource.Status.SUCCESS && resource.mData != null
                && resource.mData.message != null && !resource.mData.message.isEmpty()) {
            mMessage.setText(getString(R.string.signin_message_of_the_day, resource.mData.message));
            mMessage.setVisibility(View.VISIBLE);
        }
    }
}
