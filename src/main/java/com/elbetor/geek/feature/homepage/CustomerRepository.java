package com.elbetor.geek.feature.homepage;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.updatelocation.UpdateLocationModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;


import javax.inject.Inject;

/**
 * The home map's calls: customers around the geek, going available or scheduling, the dashboard
 * and freeing the geek. Each call reports LOADING, then SUCCESS or ERROR on its own LiveData.
 */
public class CustomerRepository extends CommonRepository {

    private final ApiService mApiService;
    private MutableLiveData<Resource<CustomerModel>> mCustomersLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<UpdateLocationModel>> mGeekAvailableLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<CustomerModel.GeekViewedModel>> mWhoViewedGeekLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mGeekFreeLiveData = new MutableLiveData<>();

    @Inject
    CustomerRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
    }

    public MutableLiveData<Resource<CustomerModel>> getCustomersLiveData() {
        return mCustomersLiveData;
    }

    public MutableLiveData<Resource<UpdateLocationModel>> getGeekAvailableLiveData() {
        return mGeekAvailableLiveData;
    }

    public MutableLiveData<Resource<CustomerModel.GeekViewedModel>> getWhoViewedGeekLiveData() {
        return mWhoViewedGeekLiveData;
    }

    public MutableLiveData<Resource<BaseResponseModel>> getGeekFreeLiveData() {
        return mGeekFreeLiveData;
    }

    /**
     * Customers online now and those seen in the last two hours around the given position.
     */
    public void getCustomerData(double latitude, double longitude) {
        request(mApiService.getOnlineCustomers(latitude, longitude), mCustomersLiveData);
    }

    /**
     * Goes available or unavailable now, or schedules the next appearance.
     */
    public void makeGeekAvailable(CustomerModel.PostCustomerAvailable postCustomerAvailable) {
        request(mApiService.makeGeekAvailable(postCustomerAvailable), mGeekAvailableLiveData);
    }

    public void whoViewedGeekAction() {
        request(mApiService.whoViewedGeek(), mWhoViewedGeekLiveData);
    }

    public void makeGeekFreeGeekAction() {
        request(mApiService.makeGeekFree(), mGeekFreeLiveData);
    }
}
