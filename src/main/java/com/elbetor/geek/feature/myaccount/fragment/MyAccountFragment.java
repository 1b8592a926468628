/*
 * Shows the user's wallet totals and, once fetched, the bank account on file, and routes taps to
 * screens for adding or editing that account and for managing credit. onViewCreated injects the
 * view-model factory, finds the views, fills in the two amounts from the profile, starts with the
 * no-account panel shown, then subscribes to MyAccountViewModel and asks it to fetch. Each
 * Resource that arrives goes through handleData, which opens and closes a progress dialog and
 * switches between the no-account and account panels. The edit tap copies the texts the account
 * panel currently shows into the bundle sent to AddAccountActivity.
 */
package com.elbetor.geek.feature.myaccount.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.HgOfflineModel;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.myaccount.addaccount.AddAccountActivity;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditActivity;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class MyAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by injection in onViewCreated. The field is package-private so that code in the same
     * package can assign it directly.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private LinearLayout mNoAccountLayout, mAddAccountLayout;
    private TextView mFullName, mRoutingNumber, mAccountNumber, mTotalAmount, mLastPayout;
    private MyAccountViewModel mViewModel;
    public MyAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before the next line, because until then the factory passed to
        // ViewModelProviders is still null. ViewModelProviders scopes the view model to this
        // fragment, so a recreated view reuses the same instance.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(MyAccountViewModel.class);

        Button addAccount = view.findViewById(R.id.add_account_fragment);
        addAccount.setOnClickListener(this);
        view.findViewById(R.id.add_account_layout).setOnClickListener(this);
        view.findViewById(R.id.txt_manage_credit).setOnClickListener(this);
        view.findViewById(R.id.et_edit).setOnClickListener(this);

        mTotalAmount = view.findViewById(R.id.txt_credit_earned);
        mLastPayout = view.findViewById(R.id.txt_credit_balance);
        // setAmount writes only into mTotalAmount and mLastPayout, so it must run after the two
        // lookups above.
        setAmount();

        mNoAccountLayout = view.findViewById(R.id.no_account_layout);
        mAddAccountLayout = view.findViewById(R.id.add_account_layout);
        mFullName = view.findViewById(R.id.tv_fullname);
        mRoutingNumber = view.findViewById(R.id.tv_routing_number);
        mAccountNumber = view.findViewById(R.id.tv_account_number);

        // setAccountView uses both layout fields, so it can only run after they are found. The
        // no-account panel stays visible until a fetch shows that an account exists.
        setAccountView(false);
        // The observer is bound to the view's lifecycle and is registered before the fetch
        // starts, so the loading state from that fetch reaches it.
        observeData();
        mViewModel.getSecretHashData();

    }

    /**
     * Reads the profile from the inherited parseUserProfileData and formats each wallet figure in
     * two steps: first through parse_float, then the resulting text into amount_dollor.
     */
    public void setAmount()
    {
        ProfileModel profileModel = parseUserProfileData();
        mTotalAmount.setText(String.format(getString(R.string.amount_dollor),String.format(getString(R.string.parse_float),profileModel.wallet.amount)));
        mLastPayout.setText(String.format(getString(R.string.amount_dollor),String.format(getString(R.string.parse_float),profileModel.wallet.lastPayOutAmount)));
    }

    public void observeData() {
        mViewModel.getSecretHashLiveData().observe(getViewLifecycleOwner(), hgOfflineModelResource -> handleData(hgOfflineModelResource));
    }

    /**
     * LOADING opens the progress dialog. SUCCESS and ERROR both close it before doing anything
     * else, so the early return on missing data still leaves no dialog open.
     */
    private void handleData(Resource<HgOfflineModel> hgOfflineModelResource) {
        switch (hgOfflineModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (hgOfflineModelResource.mData == null) {
                    return;
                }
                // An account counts as present only when both hashes are non-null. If either one
                // is null, the no-account panel is shown even when a name is set.
                if (hgOfflineModelResource.mData.accountNumberHash != null && hgOfflineModelResource.mData.routingNumberHash != null) {
                    setAccountView(true);
                    mFullName.setText(hgOfflineModelResource.mData.bankAccountName);
                    mRoutingNumber.setText(hgOfflineModelResource.mData.routingNumberHash);
                    mAccountNumber.setText(hgOfflineModelResource.mData.accountNumberHash);
                } else {
                    setAccountView(false);
                }
                break;
            case ERROR:
                dismissProgressDialog();
                // The message comes from BaseUtils.parseError applied to the carried error. The
                // dialog gets only an OK label, with null for the remaining arguments.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(hgOfflineModelResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Keeps the two panels mutually exclusive: for either flag value, exactly one is VISIBLE and
     * the other is GONE.
     */
    public void setAccountView(boolean isAccountAdded) {
        mNoAccountLayout.setVisibility(isAccountAdded ? View.GONE : View.VISIBLE);
        mAddAccountLayout.setVisibility(isAccountAdded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only three ids have cases here; any other view passed in falls through without action.
        switch (v.getId()) {
            case R.id.add_account_fragment: {
                // Adding and editing both open AddAccountActivity with the same request code 1105;
                // the edit path only adds a bundle.
                switchActivityForResult(AddAccountActivity.class, 1105);
            }
            break;
            case R.id.txt_manage_credit: {
                switchActivity(ManageCreditActivity.class);
            }
            break;
            case R.id.et_edit:
                // The keys accountNumber, routingNumber and fullName carry the values currently on
                // screen. After a successful fetch, these are the hashes and the account name
                // written by handleData.
                Bundle bundle = new Bundle();
                bundle.putString("accountNumber", mAccountNumber.getText().toString());
                bundle.putString("routingNumber", mRoutingNumber.getText().toString());
                bundle.putString("fullName", mFullName.getText().toString());
                switchActivityForResult(AddAccountActivity.class, bundle, 1105);
                break;
        }
    }
}
