/*
 * Backs the sign-up details screen with LiveData streams for the saved details, states, cities,
 * zip codes and login, all fed by SignUpRepository. The constructor calls observeData, which
 * registers each repository LiveData as a source of the single mDetailLiveData mediator. Each
 * callback re-wraps the repository result and writes it into its own stream. Since every source
 * hangs off mDetailLiveData, the state, city, zip and login streams update only while
 * mDetailLiveData has an active observer. The fetch, save and login methods only forward to the
 * repository, and their results return through these sources.
 */
package com.elbetor.geek.feature.signup.signupdetails;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.feature.statecity.StateCityModel;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class SignUpDetailsViewModel extends AndroidViewModel {

    private SignUpRepository mRepository;
    /**
     * A LiveEvent delivers each value to an observer only once and does not replay it on
     * resubscription. It also serves as the mediator that keeps every repository source
     * subscribed.
     */
    private LiveEvent<Resource<SignUpDetailModel>> mDetailLiveData = new LiveEvent<>();
    private MutableLiveData<Resource<ArrayList<StateCityModel.StateModel>>> mStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<StateCityModel.CityModel>>> mCityLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<StateCityModel.ZipCodeModel>>> mZipCodeLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel>> mLoginLiveData = new MutableLiveData<>();

    private Application mAppContext;

    @Inject
    SignUpDetailsViewModel(Application application,
                           SignUpRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        observeData();
    }

    private void observeData() {

        // The resource is rebuilt rather than passed on, so LOADING and ERROR always carry null
        // data downstream.
        mDetailLiveData.addSource(mRepository.signUpDetailsLiveData(), modelResource -> {
            // Any status other than these three falls through the switch and emits nothing.
            switch (modelResource.mStatus) {
                case LOADING:
                    mDetailLiveData.setValue(Resource.loading(null));
                    break;
                // A SUCCESS with null data is dropped, so observers keep the previous value and
                // get no update.
                case SUCCESS:
                    if (modelResource.mData != null) {
                        mDetailLiveData.setValue(Resource.success(modelResource.mData));
                    }
                    break;
                case ERROR:
                    mDetailLiveData.setValue(Resource.errorData(modelResource.mError, null));
                    break;
            }
        });


        //STATE DATA OBSERVER
        mDetailLiveData.addSource(mRepository.getStateLiveData(), modelResource -> {
            switch (modelResource.mStatus) {
                case LOADING:
                    mStateLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    if (modelResource.mData != null) {
                        mStateLiveData.setValue(Resource.success(modelResource.mData));
                    }
                    break;
                case ERROR:
                    mStateLiveData.setValue(Resource.errorData(modelResource.mError, null));
                    break;
            }
        });


        //CITY DATA OBSERVER
        mDetailLiveData.addSource(mRepository.getCityLiveData(), modelResource -> {
            switch (modelResource.mStatus) {
                case LOADING:
                    mCityLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    if (modelResource.mData != null) {
                        mCityLiveData.setValue(Resource.success(modelResource.mData));
                    }
                    break;
                case ERROR:
                    mCityLiveData.setValue(Resource.errorData(modelResource.mError, null));
                    break;
            }
        });


        //ZIP CODE DATA OBSERVER
        mDetailLiveData.addSource(mRepository.getZipCodeLiveData(), modelResource -> {
            switch (modelResource.mStatus) {
                case LOADING:
                    mZipCodeLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    if (modelResource.mData != null) {
                        mZipCodeLiveData.setValue(Resource.success(modelResource.mData));
                    }
                    break;
                case ERROR:
                    mZipCodeLiveData.setValue(Resource.errorData(modelResource.mError, null));
                    break;
            }
        });


        //LOGIN DATA OBSERVER
        mDetailLiveData.addSource(mRepository.getLoginData(), modelResource -> {
            switch (modelResource.mStatus) {
                case LOADING:
                    mLoginLiveData.setValue(Resource.loading(null));
                    break;
                // Unlike the other handlers, SUCCESS is forwarded here even when mData is null.
                case SUCCESS:
                    mLoginLiveData.setValue(Resource.success(modelResource.mData));
                    break;
                case ERROR:
                    mLoginLiveData.setValue(Resource.errorData(modelResource.mError, null));
                    break;
            }
        });
    }


    /**
     * Returns the LiveEvent under its MutableLiveData type, which lets callers set values into the
     * details stream too.
     */
    public MutableLiveData<Resource<SignUpDetailModel>> getSaveDetailsLiveData() {
        return mDetailLiveData;
    }

    public MutableLiveData<Resource<ArrayList<StateCityModel.StateModel>>> getStateLiveData() {
        return mStateLiveData;
    }

    public MutableLiveData<Resource<ArrayList<StateCityModel.CityModel>>> getCityLiveData() {
        return mCityLiveData;
    }

    public MutableLiveData<Resource<ArrayList<StateCityModel.ZipCodeModel>>> getZipCodeLiveData() {
        return mZipCodeLiveData;
    }


    /**
     * Returns nothing; the outcome arrives through the signUpDetailsLiveData source registered in
     * observeData.
     */
    public void saveSignUpDetails(SignUpDetailModel detailModel) {
        mRepository.saveSignUpDetails(detailModel);
    }


    /**
     * Performs no checks itself. It emits the model with validation status, and the observer of
     * getSaveDetailsLiveData decides what to run, such as the SignUpDetailModel validators.
     * setValue must be called on the main thread.
     */
    public void validateData(SignUpDetailModel detailModel) {
        mDetailLiveData.setValue(Resource.validation(detailModel));
    }


    public void fetchStateData() {
        mRepository.fetchStateData();
    }

    /**
     * The resulting cities reach observers of getCityLiveData, and zip codes reach observers of
     * getZipCodeLiveData.
     */
    public void fetchCityData(int stateId) {
        mRepository.fetchCityData(stateId);
    }

    public void fetchZipCodeData(int cityId) {
        mRepository.fetchZipCodeData(cityId);
    }

    public MutableLiveData<Resource<LoginModel>> getUserDetail() {
        return mLoginLiveData;
    }

    /**
     * The login outcome reaches observers of getUserDetail through the login source.
     */
    public void loginAction(LoginModel loginModel) {
        mRepository.loginAction(loginModel);
    }
}
