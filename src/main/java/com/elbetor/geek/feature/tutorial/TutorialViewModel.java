/*
 * Relays the repository's message-of-the-day LiveData through a MediatorLiveData that the screen
 * observes. getMessageOfTheDay starts a fetch, and its loading, success and error states arrive
 * through that relay. The ViewModel outlives a configuration change, so a recreated fragment gets
 * the latest value when it observes again.
 */
package com.elbetor.geek.feature.tutorial;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * The message of the day for MessageOfTheDayFragment; the latest value is replayed after a
 * configuration change.
 */
public class TutorialViewModel extends AndroidViewModel {

    private TutorialRepository mRepository;
    private MediatorLiveData<Resource<BaseResponseModel>> mMessageLiveData = new MediatorLiveData<>();

    @Inject
    TutorialViewModel(Application application, TutorialRepository repository) {
        super(application);
        this.mRepository = repository;
        // The source is observed only while the mediator has an active observer. A value set while
        // it is inactive is delivered as the latest one when it becomes active again.
        mMessageLiveData.addSource(repository.getMessageOfTheDayLiveData(), mMessageLiveData::setValue);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getMessageOfTheDayData() {
        return mMessageLiveData;
    }

    public void getMessageOfTheDay() {
        mRepository.getMessageOfTheDay();
    }
}
