/*
 * Registers a fingerprint login through ApiService.registerFingerPrint and reports each step into
 * mRegisterLiveData: loading at once, then success with the whole response or an error without
 * data. FingerPrintViewModel relays that LiveData to FingerprintActivity.
 */
package com.elbetor.geek.feature.fingureprint;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Registers a fingerprint login for the signed-in geek; the answer's responseModel is its id.
 */
public class FingerPrintRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<BaseResponseModel<String>>> mRegisterLiveData = new MutableLiveData<>();

    @Inject
    FingerPrintRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void registerFingerPrint() {
        // setValue works only on the main thread, so registerFingerPrint must be called from
        // there; observers see loading before the request is subscribed.
        mRegisterLiveData.setValue(Resource.loading(null));
        // The call runs on the io scheduler and its results come back on the main thread, which
        // the setValue calls in the subscriber need.
        Observable<BaseResponseModel<String>> observable = mApiService.registerFingerPrint()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel<String>>(mApplication) {
            @Override
            public void onNext(BaseResponseModel<String> model) {
                super.onNext(model);
                // The whole model is kept; its responseModel is the id the activity stores.
                mRegisterLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error carries the throwable only, with no data.
                mRegisterLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel<String>>> getRegisterFingerPrintLiveData() {
        return mRegisterLiveData;
    }
}
