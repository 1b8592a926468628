/*
 * Confirmation screen that saves its state through ConfirmationViewModel when the continue layout
 * is tapped, then reacts to the Resource stream that comes back. LOADING shows a progress dialog
 * and ERROR shows an alert. SUCCESS runs two user-data updates and then HomeActivity's
 * launcherFragment. The message text also gets a clickable span that opens the Facebook link from
 * the string resources. Injection must run before the ViewModel is fetched, because the factory
 * comes from the injected field.
 */
package com.elbetor.geek.feature.backgroundconfirmation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class BackgroundConfirmationFragment extends BaseFragment {
    /**
     * Set by the app component's provideIn call in onViewCreated, and null until then.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private ConfirmationViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_background_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills mBaseViewModelFactory, so it must come before the ViewModelProviders call below,
        // which would otherwise get a null factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);

        // Scoped to this fragment, so the same ConfirmationViewModel instance survives
        // configuration changes while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ConfirmationViewModel.class);
        observeData();

        // Each tap starts a new save; the result comes back through observeData, not through this
        // listener.
        view.findViewById(R.id.continue_layout).setOnClickListener(v -> mViewModel.saveScreenState());

        TextView confirmMessage = view.findViewById(R.id.tv_confirm_msg);

        // Hands the link resource to whatever app handles ACTION_VIEW for that URI.
        View.OnClickListener facebookOnClick = v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_link))));

        // The base-class helper gets the message text, the target TextView, the click listener,
        // the numbers 8 and 40, and the dark primary color; what a click does comes only from the
        // listener.
        onUnderLineSpannableClick(getString(R.string.you_will_receive_a_welcome_email_at_registered_email_address_with_instructions), confirmMessage,
                facebookOnClick, 8, 40, getResources().getColor(R.color.colorPrimaryDark));

    }

    private void observeData() {

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not stack a second observer.
        mViewModel.getSaveStateData().observe(getViewLifecycleOwner(), this::handleSaveStateData);
    }


    private void handleSaveStateData(Resource<BaseResponseModel> saveStateResource) {
        // The status picks the UI reaction; VALIDATION is accepted here but does nothing.
        switch (saveStateResource.mStatus) {
            case SUCCESS:
                dismissProgressDialog();
                // Both user-data updates finish before HomeActivity switches fragments.
                updateUserData(6);
                updateUserData(10);

                ((HomeActivity) getActivity()).launcherFragment();

                break;
            case VALIDATION:

                break;
            case ERROR:
                dismissProgressDialog();
                // The parsed error text is shown with only an OK label and a null listener.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(saveStateResource.mError), null, getString(R.string.ok), null, null);
                break;
            case LOADING:
                showProgressDialog();
                break;

        }
    }
}
