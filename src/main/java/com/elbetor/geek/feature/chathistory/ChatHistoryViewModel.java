/*
 * Relays the repository's job-history LiveData to the fragment through a LiveEvent. The source is
 * attached once in the constructor, and getJobHistory only triggers the repository fetch. Results
 * reach observers through that source, re-wrapped as Resource values.
 */
package com.elbetor.geek.feature.chathistory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.myjobs.MyJobsModel;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChatHistoryViewModel extends AndroidViewModel {
    private CommonRepository mRepository;

    private LiveEvent<Resource<ArrayList<MyJobsModel.MyJobListModel>>> mJobHistoryData = new LiveEvent<>();
    private Application mAppContext;

    @Inject
    ChatHistoryViewModel(@NonNull Application application,
                         CommonRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        observeData();
    }

    private void observeData() {
        // LiveEvent extends MediatorLiveData, so this source is only observed while the LiveEvent
        // itself has an active observer.
        mJobHistoryData.addSource(mRepository.getJobHistoryData(), arrayListResource -> {
            switch (arrayListResource.mStatus) {
                case LOADING:
                    // A LOADING state carries no data forward, and an ERROR keeps only the error,
                    // with null data.
                    mJobHistoryData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mJobHistoryData.setValue(Resource.success(arrayListResource.mData));
                    break;
                case ERROR:
                    mJobHistoryData.setValue(Resource.errorData(arrayListResource.mError, null));
                    break;
            }
        });
    }

    public void getJobHistory() {
        mRepository.getJobHistory();
    }

    /**
     * The return type is MutableLiveData, but callers receive the LiveEvent instance created
     * above.
     */
    public MutableLiveData<Resource<ArrayList<MyJobsModel.MyJobListModel>>> getJobHistoryData() {
        return mJobHistoryData;
    }


}
