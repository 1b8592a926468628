/*
 * Exposes four streams of customer-screen results to the UI and forwards the UI's commands to
 * CustomerRepository. The constructor subscribes to four repository LiveData sources, all
 * registered on one LiveEvent mediator. Each callback copies the repository's Resource status and
 * payload into its own output, with null data on LOADING and only the error kept on ERROR. Command
 * methods such as getOnlineCustomers only call the repository, and their results come back later
 * through those sources.
 */
package com.elbetor.geek.feature.homepage;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.updatelocation.UpdateLocationModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class CustomerViewModel extends AndroidViewModel {

    private CustomerRepository mRepository;

    /**
     * Single-delivery stream for customer results that also hosts all four source subscriptions;
     * an observer receives only values set after it subscribes.
     */
    private LiveEvent<Resource<CustomerModel>> mMediatorLiveData;
    /**
     * Unlike the mediator, these three are plain MutableLiveData, so each keeps its latest
     * Resource and replays it to any new observer.
     */
    private MutableLiveData<Resource<UpdateLocationModel>> mGeekAvailableLiveData;
    private MutableLiveData<Resource<CustomerModel.GeekViewedModel>> mWhoViewedLiveData;
    private MutableLiveData<Resource<BaseResponseModel>> mFreeGeekLiveData;
    private Application mAppContext;

    @Inject
    CustomerViewModel(Application application,CustomerRepository repository) {
        super(application);
        mMediatorLiveData=new LiveEvent<>();
        mGeekAvailableLiveData=new MutableLiveData<>();
        mWhoViewedLiveData=new MutableLiveData<>();
        mFreeGeekLiveData=new MutableLiveData<>();
        this.mRepository = repository;
        this.mAppContext = application;
        // Must run after mRepository is assigned, since observeData() calls the repository's
        // LiveData getters; the subscriptions then last for the ViewModel's whole life.
        observeData();

    }

    private void observeData() {
        // Rebuilds each Resource rather than forwarding it, so a LOADING value reaches observers
        // with null data even if the repository attached some.
        mMediatorLiveData.addSource(mRepository.getCustomersLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mMediatorLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mMediatorLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mMediatorLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        // Registered on the mediator, but it writes only to mGeekAvailableLiveData. The
        // mediator's own value is left untouched.
        mMediatorLiveData.addSource(mRepository.getGeekAvailableLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mGeekAvailableLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mGeekAvailableLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mGeekAvailableLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });


        // Same status mapping as the blocks above, feeding the who-viewed output instead of the
        // mediator.
        mMediatorLiveData.addSource(mRepository.getWhoViewedGeekLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mWhoViewedLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mWhoViewedLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mWhoViewedLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });


        mMediatorLiveData.addSource(mRepository.getGeekFreeLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mFreeGeekLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mFreeGeekLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mFreeGeekLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    /**
     * Hands out the LiveEvent under its MutableLiveData type. A MediatorLiveData listens to its
     * sources only while it has an active observer, so the availability, who-viewed and free
     * outputs update only while this one is observed.
     */
    public MutableLiveData<Resource<CustomerModel>> getCustomerData() {
        return mMediatorLiveData;
    }

    public MutableLiveData<Resource<UpdateLocationModel>> getGeekAvailableLiveData() {
        return mGeekAvailableLiveData;
    }

    public MutableLiveData<Resource<CustomerModel.GeekViewedModel>> getWhoViewedGeekLiveData() {
        return mWhoViewedLiveData;
    }

    public MutableLiveData<Resource<BaseResponseModel>> getGeekFreeLiveData() {
        return mFreeGeekLiveData;
    }

    /**
     * Only starts the fetch. The result arrives later through getCustomerData(), mapped by the
     * first callback in observeData().
     */
    void getOnlineCustomers(double lat, double lng) {
        mRepository.getCustomerData(lat,lng);
    }

    /**
     * Only forwards the request body to the repository; nothing is returned here, and any outcome
     * has to be read from the LiveData getters.
     */
    void makeGeekAvailable(CustomerModel.PostCustomerAvailable postCustomerAvailable) {

        mRepository.makeGeekAvailable(postCustomerAvailable);

    }

    public void whoViewedGeekAction()
    {
        mRepository.whoViewedGeekAction();
    }

    void makeGeekFree()
    {
        mRepository.makeGeekFreeGeekAction();
    }
}
