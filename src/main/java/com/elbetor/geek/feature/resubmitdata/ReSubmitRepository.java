/*
 * Uploads a resubmission. It turns a ReSubmitModel into multipart parts and sends them, with the
 * stored user id, through ApiService on an IO thread. Loading, success and error states go into
 * one MutableLiveData, which ReSubmitViewModel observes. The subscription goes to addSubscription
 * from CommonRepository. The same LiveData serves every call, so each request's states follow the
 * previous request's states on one stream.
 */
package com.elbetor.geek.feature.resubmitdata;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReSubmitRepository extends CommonRepository implements AppConstants {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * One stream for all requests; signUpDetailsLiveData hands out this same object, so an
     * observer attached once sees every later request.
     */
    private MutableLiveData<Resource<ReSubmitModel>> mDetailLiveData = new MutableLiveData<>();

    @Inject
    ReSubmitRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void saveSignUpDetails(ReSubmitModel detailModel) {

        // Each image part stays null when its Uri is null, and that null is passed as-is to
        // reSubmitVerification.
        MultipartBody.Part profile = null;
        if(detailModel.mProfileUri != null){
            // The Uri's path is used as a file path; a Uri with no path throws
            // NullPointerException from requireNonNull here, before any loading state is posted or
            // any request is made.
            File profileFile = new File(Objects.requireNonNull(detailModel.mProfileUri.getPath()));
            final RequestBody profileBody = RequestBody.create(MediaType.parse("multipart/form-data"),profileFile);
            // The first argument is the form field name the server receives; the local file name
            // is sent as the part's filename.
            profile = MultipartBody.Part.createFormData("ProfileImage",profileFile.getName(),profileBody);
        }

        MultipartBody.Part drivingLicenseFront = null;
        if(detailModel.mDrivingLicenceUri != null){
            File frontFile = new File(Objects.requireNonNull(detailModel.mDrivingLicenceUri.getPath()));
            final RequestBody frontBody = RequestBody.create(MediaType.parse("multipart/form-data"),frontFile);
            drivingLicenseFront = MultipartBody.Part.createFormData("DrivingLicenseImage",frontFile.getName(),frontBody);
        }

        MultipartBody.Part drivingLicenseBack = null;
        if(detailModel.mDrivingLicenceBackUri != null){
            File backFile = new File(Objects.requireNonNull(detailModel.mDrivingLicenceBackUri.getPath()));
            final RequestBody backBody = RequestBody.create(MediaType.parse("multipart/form-data"),backFile);
            drivingLicenseBack = MultipartBody.Part.createFormData("DrivingLicenseImageBack",backFile.getName(),backBody);
        }

        // Each text field becomes null when unset, otherwise a RequestBody typed
        // multipart/form-data holding the raw string.
        RequestBody firstName = detailModel.mFirstName == null ? null : RequestBody.create(MediaType.parse("multipart/form-data"),detailModel.mFirstName);
        RequestBody lastName = detailModel.mLastName == null ? null : RequestBody.create(MediaType.parse("multipart/form-data"),detailModel.mLastName);
        RequestBody dob = detailModel.mDob == null ? null : RequestBody.create(MediaType.parse("multipart/form-data"),detailModel.mDob);
        // setValue is LiveData's main-thread setter, so saveSignUpDetails must be called on the
        // main thread; loading is posted before the request is built.
        mDetailLiveData.setValue(Resource.loading(null));
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread) is
        // what makes the setValue calls in the subscriber below legal.
        Observable<ReSubmitModel> signUpObservable = mApiService.reSubmitVerification(AppPreferences.getPreferenceInstance(this.mApplication).getUserId(),firstName, lastName, dob, profile, drivingLicenseFront, drivingLicenseBack)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(signUpObservable.subscribeWith(new BaseNetworkSubscriber<ReSubmitModel>(this.mApplication) {
            @Override
            public void onNext(ReSubmitModel detailModel) {
                super.onNext(detailModel);
                // Each emitted response becomes a success state carrying the parsed model;
                // super.onNext runs first.
                mDetailLiveData.setValue(Resource.success(detailModel));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error state carries only the Throwable, with no data, after
                // BaseNetworkSubscriber's own onError handling.
                mDetailLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    /**
     * Returns the mutable instance itself, not a copy, so callers can also post into it.
     */
    public MutableLiveData<Resource<ReSubmitModel>> signUpDetailsLiveData() {
        return mDetailLiveData;
    }
}
