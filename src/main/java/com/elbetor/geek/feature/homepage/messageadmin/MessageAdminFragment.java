/*
 * Shows a status screen built from a GeekViewedModel that newInstance stores as a Parcelable
 * argument: the last payout line, the admin message, and one of two message layouts. onViewCreated
 * reads the argument back and passes it with the root view to setData, which fills the views and
 * wires the remove button. The layout is chosen by the schedule flag in AppPreferences, and the
 * remove button clears that same flag after asking HomeActivity to make the user unavailable.
 */
package com.elbetor.geek.feature.homepage.messageadmin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.feature.homepage.CustomerModel;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.preference.AppPreferences;

import java.util.Objects;

public class MessageAdminFragment extends BaseFragment {

    /**
     * Model read from the arguments in onViewCreated; kept so the fragment holds the data it last
     * showed.
     */
    private CustomerModel.GeekViewedModel mData;

    /**
     * To create new instance of fragment
     */
    public static MessageAdminFragment newInstance(CustomerModel.GeekViewedModel data) {
        Bundle args = new Bundle();
        // The key "data" must match the key read back in onViewCreated.
        args.putParcelable("data", data);
        MessageAdminFragment fragment = new MessageAdminFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_admin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments come from newInstance. A null parcel skips setData, so every view keeps
        // its XML state.
        mData = getArguments().getParcelable("data");
        if (mData != null) {
            setData(mData, view);
        }
    }

    @SuppressLint("DefaultLocale")
    private void setData(CustomerModel.GeekViewedModel data, View view) {
        if (data == null) {
            return;
        }

        // An empty price gives an empty string, which can never equal "0.00". A non-numeric price
        // makes parseFloat throw NumberFormatException.
        String amount = TextUtils.isEmpty(data.lastPaidOutPrice) ? "" : String.format(getString(R.string.parse_float), Float.parseFloat(data.lastPaidOutPrice));

        // A zero amount hides the payout line. The else branch below only sets its text and never
        // makes it visible again, so a zero payout stays hidden even when a payout time is
        // present.
        if (amount.equalsIgnoreCase("0.00"))
            view.findViewById(R.id.txt_last_payout).setVisibility(View.GONE);

        // Both price and time are required. parseDate is called twice on the same time, once with
        // true and once with false, to fill the last two slots of the last_payout string.
        if (TextUtils.isEmpty(data.lastPaidOutPrice) || TextUtils.isEmpty(data.lastPaidTime))
            view.findViewById(R.id.txt_last_payout).setVisibility(View.GONE);
        else
            ((TextView) view.findViewById(R.id.txt_last_payout)).setText(String.format(getString(R.string.last_payout), String.format(getString(R.string.parse_float), Float.parseFloat(data.lastPaidOutPrice)), parseDate(data.lastPaidTime, true), parseDate(data.lastPaidTime, false)));

        // When the admin message is null, the description keeps the text from the layout.
        if (data.messageFromAdmin != null)
            ((TextView) view.findViewById(R.id.txt_description)).setText(data.messageFromAdmin == null ? "" : data.messageFromAdmin);


        // Both layouts start hidden so that exactly one is made visible by the branch below.
        view.findViewById(R.id.geek_available_msg_layout).setVisibility(View.GONE);
        view.findViewById(R.id.geek_schedule_msg_layout).setVisibility(View.GONE);

        // The schedule layout needs both the stored flag and a non-null current state; otherwise
        // the available layout is shown.
        if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekSchedule() && data.geekCurrentState != null) {
            view.findViewById(R.id.geek_available_msg_layout).setVisibility(View.GONE);
            view.findViewById(R.id.geek_schedule_msg_layout).setVisibility(View.VISIBLE);

            if (data.geekCurrentState.availableOn != null)
                ((TextView) view.findViewById(R.id.txt_appear_on_map)).setText(String.format(getString(R.string.geek_will_appear), getUTCToLocalDate(data.geekCurrentState.availableOn, false)));

            // totalCustomerInQueue must be an integer string, because null or non-numeric text
            // makes parseInt throw. A count of 0 hides the waiting line; for example, "3" shows it
            // with 3 filled into the string.
            if (Integer.parseInt(data.totalCustomerInQueue) == 0)
                view.findViewById(R.id.txt_waiting_customer).setVisibility(View.GONE);
            else {
                view.findViewById(R.id.txt_waiting_customer).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txt_waiting_customer)).setText(String.format(getString(R.string.you_have_0_customer_waiting), data.totalCustomerInQueue));
            }
        } else {
            view.findViewById(R.id.geek_available_msg_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.geek_schedule_msg_layout).setVisibility(View.GONE);
        }

        // requireNonNull throws if the fragment is detached, before the cast runs. The flag is
        // cleared after the activity call, so a later setData shows the available layout.
        view.findViewById(R.id.btn_remove_me).setOnClickListener(view1 -> {
            Objects.requireNonNull(getActivity());
            ((HomeActivity) getActivity()).makeGeekUnAvailable();
            AppPreferences.getPreferenceInstance(getActivity()).setIsGeekSchedule(false);

        });
    }
}
