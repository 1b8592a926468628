/*
 * Sits between PaymentActivity and CommonRepository for the two token requests and the payment
 * confirmation. Requests pass straight to the repository. In the constructor, each repository
 * LiveData is added as a source whose callback copies status, error and data into a LiveData the
 * activity observes. The Braintree token result goes to a LiveEvent, while the Stripe token and
 * confirmation results go to MutableLiveData.
 */
package com.elbetor.geek.feature.payment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class PaymentViewModel extends AndroidViewModel {

    private CommonRepository mRepository;
    private Application mAppContext;
    /**
     * The Braintree result uses LiveEvent, meant for one-shot values. The other two results keep
     * their last value in MutableLiveData.
     */
    private LiveEvent<Resource<PaymentModel>> mPaymentData = new LiveEvent<>();
    private MutableLiveData<Resource> mConfirmPaymentData = new MutableLiveData<>();
    private MutableLiveData<Resource<PaymentModel.StripePaymentModel>> mStripePaymentData = new MutableLiveData<>();

    @Inject
    PaymentViewModel(Application context,
                     CommonRepository repository) {
        super(context);
        mRepository = repository;
        mAppContext = context;

        // The sources are wired once per ViewModel, so later repository calls only need to trigger
        // the repository.
        observeData();
    }

    private void observeData() {
        mPaymentData.addSource(mRepository.generatePaymentTokenData(), paymentModelResource -> {
            switch (paymentModelResource.mStatus) {
                case LOADING:
                    mPaymentData.setValue(Resource.loading(null));
                    return;
                case ERROR:
                    mPaymentData.setValue(Resource.errorData(paymentModelResource.mError, null));
                    return;
                case SUCCESS:
                    // On success the repository data is cast to PaymentModel. LOADING and ERROR
                    // forward no data.
                    mPaymentData.setValue(Resource.success((PaymentModel) paymentModelResource.mData));
                    return;
            }
        });
        // All three sources are registered on mPaymentData, including the ones that write to
        // mStripePaymentData and mConfirmPaymentData. As with any MediatorLiveData, sources
        // deliver only while mPaymentData has an active observer, which
        // PaymentActivity.observeData supplies.
        mPaymentData.addSource(mRepository.generateStripePaymentTokenData(), paymentModelResource -> {
            switch (paymentModelResource.mStatus) {
                case LOADING:
                    mStripePaymentData.setValue(Resource.loading(null));
                    return;
                case ERROR:
                    mStripePaymentData.setValue(Resource.errorData(paymentModelResource.mError, null));
                    return;
                case SUCCESS:
                    mStripePaymentData.setValue(Resource.success((PaymentModel.StripePaymentModel) paymentModelResource.mData));
                    return;
            }
        });
        mPaymentData.addSource(mRepository.confirmPaymentRequestData(), paymentModelResource -> {
            switch (paymentModelResource.mStatus) {
                case LOADING:
                    mConfirmPaymentData.setValue(Resource.loading(null));
                    return;
                case ERROR:
                    mConfirmPaymentData.setValue(Resource.errorData(paymentModelResource.mError, null));
                    return;
                case SUCCESS:
                    mConfirmPaymentData.setValue(Resource.success(paymentModelResource.mData));
                    return;
            }
        });
    }


    /**
     * The result comes back through generatePaymentTokenData, not as a return value.
     */
    public void generatePaymentToken() {
        mRepository.generatePaymentToken();
    }

    public MutableLiveData<Resource<PaymentModel>> generatePaymentTokenData() {
        return mPaymentData;
    }

    /**
     * The outcome is published through confirmPaymentRequestData.
     */
    public void confirmPaymentRequest(PaymentModel.PostPaymentModel postBookingModel) {
        mRepository.confirmPaymentRequest(postBookingModel);
    }

    public MutableLiveData<Resource> confirmPaymentRequestData() {
        return mConfirmPaymentData;
    }

    public void generateStripePaymentToken() {
        mRepository.generateStripePaymentToken();
    }

    public MutableLiveData<Resource<PaymentModel.StripePaymentModel>> generateStripePaymentTokenData() {
        return mStripePaymentData;
    }
}
