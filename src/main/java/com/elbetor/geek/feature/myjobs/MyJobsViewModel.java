/*
 * Relays the repository's job-history results to the screen. The constructor links the
 * repository's LiveData as a source of a LiveEvent, and getJobHistory asks the repository to
 * fetch, with the outcome arriving through that link.
 */
package com.elbetor.geek.feature.myjobs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyJobsViewModel extends AndroidViewModel {

    private CommonRepository mRepository;

    /**
     * Because this is a LiveEvent, each result is delivered as a one-off event rather than
     * replayed to an observer that subscribes later.
     */
    private LiveEvent<Resource<ArrayList<MyJobsModel.MyJobListModel>>> mJobHistoryData = new LiveEvent<>();

    @Inject
    MyJobsViewModel(@NonNull Application application, CommonRepository commonRepository) {
        super(application);

        mRepository = commonRepository;
        observeData();
    }

    private void observeData() {

        // As with any MediatorLiveData source, the repository data is observed only while this
        // LiveEvent has an active observer.
        mJobHistoryData.addSource(mRepository.getJobHistoryData(), data -> {

            switch (data.mStatus) {

                case LOADING:
                    // Loading carries no data and an error carries only the error; the data of a
                    // success is cast unchecked to the job list.
                    mJobHistoryData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mJobHistoryData.setValue(Resource.success((ArrayList<MyJobsModel.MyJobListModel>) data.mData));
                    break;
                case ERROR:
                    mJobHistoryData.setValue(Resource.errorData(data.mError, null));
                    break;
            }
        });


    }

    public void getJobHistory() {

        mRepository.getJobHistory();
    }

    public MutableLiveData<Resource<ArrayList<MyJobsModel.MyJobListModel>>> getJobHistoryData() {
        return mJobHistoryData;
    }
}
