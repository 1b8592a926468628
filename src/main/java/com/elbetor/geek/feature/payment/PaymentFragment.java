/*
 * Lets a fragment drive payment by forwarding each call to its host activity. Every method casts
 * getActivity() to PaymentActivity, so the fragment must be attached to a PaymentActivity.
 * Otherwise the cast throws ClassCastException, and a detached fragment gets null.
 */
package com.elbetor.geek.feature.payment;

import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.feature.signin.LoginModel;

public class PaymentFragment extends BaseFragment {

    public void generatePaymentToken(String price) {
        ((PaymentActivity) getActivity()).generatePaymentToken(price);
    }

    public void setOnPaymentListener(PaymentActivity.OnPaymentSuccessfullListener listener) {
        ((PaymentActivity) getActivity()).setOnPaymentListener(listener);
    }

    @Override
    public void updateUserData(int type) {
        ((PaymentActivity) getActivity()).updateUserData(type);
    }

    @Override
    public LoginModel parseUserData() {
        return ((PaymentActivity) getActivity()).parseUserData();
    }

    public void manageUserData(LoginModel data) {
        ((PaymentActivity) getActivity()).manageUserData(data);
    }
}
