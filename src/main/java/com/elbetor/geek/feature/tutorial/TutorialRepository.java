/*
 * Requests the message of the day and reports each stage of the request through one LiveData.
 * getMessageOfTheDay first sets a loading state, then subscribes to the API call on the IO
 * scheduler with results observed on the main thread. The subscriber sets success or error, and
 * addSubscription hands the subscription to BaseRepository. Callers observe
 * getMessageOfTheDayLiveData, and TutorialViewModel relays it.
 */
package com.elbetor.geek.feature.tutorial;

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
 * Fetches the message of the day.
 */
public class TutorialRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<BaseResponseModel>> mMessageLiveData = new MutableLiveData<>();

    @Inject
    TutorialRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void getMessageOfTheDay() {
        // setValue is used here, so this must be called on the main thread. Observers always see
        // loading before the result of this request.
        mMessageLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.getMessageOfTheDay()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Each override calls super first, so BaseNetworkSubscriber's own onNext or onError runs
        // before the LiveData changes.
        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel model) {
                super.onNext(model);
                mMessageLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error state carries the Throwable and null data.
                mMessageLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    /**
     * The same instance is returned on every call, so one observer sees every request made through
     * this repository.
     */
    public MutableLiveData<Resource<BaseResponseModel>> getMessageOfTheDayLiveData() {
        return mMessageLiveData;
    }
}
