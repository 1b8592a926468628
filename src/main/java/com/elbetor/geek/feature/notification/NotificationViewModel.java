/*
 * Relays notification-history results from the shared repository to the fragment as one-shot
 * events. The constructor subscribes the LiveEvent to the repository stream and re-wraps each
 * status, dropping the list on errors and loading. getNotificationHistory only starts a request,
 * and its result arrives through that subscription.
 */
package com.elbetor.geek.feature.notification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class NotificationViewModel extends AndroidViewModel {

    private Application mAppContext;

    /**
     * LiveEvent delivers each value to an observer once, so a re-created view does not replay an
     * earlier page.
     */
    private LiveEvent<Resource<ArrayList<NotificationModel.NotificationModelList>>> mNotificationData =
            new LiveEvent<>();

    private CommonRepository mRepository;

    @Inject
    NotificationViewModel(Application application, CommonRepository commonRepository) {
        super(application);
        mRepository = commonRepository;
        mAppContext = application;
        observeData();
    }

    private void observeData() {
        // As with any MediatorLiveData source, the repository stream is observed only while this
        // LiveEvent has an active observer.
        mNotificationData.addSource(mRepository.getNotificationHistoryData(),
                listResource -> {
                    switch (listResource.mStatus) {
                        case ERROR:
                            mNotificationData.setValue(Resource.errorData(listResource.mError, null));
                            break;
                        case LOADING:
                            mNotificationData.setValue(Resource.loading(null));
                            break;
                        case SUCCESS:
                            // Only the rows go out; the page counters are dropped.
                            mNotificationData.setValue(Resource.success(listResource.mData.list));
                            break;
                    }
                });
    }

    public void getNotificationHistory(int pageNo, int size) {
        mRepository.getNotificationHistory(pageNo, size);
    }
    public MutableLiveData<Resource<ArrayList<NotificationModel.NotificationModelList>>> getNotificationHistoryData() {
        return mNotificationData;
    }

}
