/*
 * Sends the geek's position by passing the API call and this class's LiveData to the inherited
 * request method. The class only owns and exposes that LiveData, which observers read for the
 * availability answer.
 */
package com.elbetor.geek.feature.updatelocation;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Sends the geek's position to the backend; the answer tells whether the geek is available.
 */
public class UpdateLocationRepository extends CommonRepository {

    private final ApiService mApiService;
    private MutableLiveData<Resource<UpdateLocationModel>> mUpdateLocationLiveData = new MutableLiveData<>();

    @Inject
    UpdateLocationRepository(ApiService apiService, Application application) {
        // The base class receives the same ApiService and Application. This class keeps its own
        // ApiService reference to build calls.
        super(apiService, application);
        this.mApiService = apiService;
    }

    public void updateLocation(double latitude, double longitude) {
        // The coordinates go to the API exactly as given, with no range check here.
        request(mApiService.updateLocation(latitude, longitude), mUpdateLocationLiveData);
    }

    public MutableLiveData<Resource<UpdateLocationModel>> getUpdateLocationLiveData() {
        return mUpdateLocationLiveData;
    }
}
