/*
 * Connects the take-break screen to JobControlRepository. getBreakTimings and beginBreak only
 * start repository calls. Their results come back through two LiveData fields, which are filled
 * from repository sources registered in the constructor. Begin-break results and validated form
 * values share one LiveEvent, so an observer of getBeginBreakData must tell them apart by status.
 */
package com.elbetor.geek.feature.jobstartedmodule.takebreak;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Take-break screen: prefills the form from the stored break, validates it and begins the break
 * through JobControlRepository. The begin-break LiveEvent carries the VALIDATION state too and is
 * the mediator that holds both repository sources.
 */
public class TakeBreakViewModel extends AndroidViewModel {

    private JobControlRepository mRepository;
    /**
     * Shared by begin-break results and takeBreakValidation. As a LiveEvent, it delivers each
     * value once to each observer.
     */
    private LiveEvent<Resource<TakeBreakModel>> mBeginBreakData = new LiveEvent<>();
    private MutableLiveData<Resource<TakeBreakModel.BreakDataModel>> mBreakTimingsData = new MutableLiveData<>();

    @Inject
    TakeBreakViewModel(Application application, JobControlRepository repository) {
        super(application);
        this.mRepository = repository;
        observeData();
    }

    private void observeData() {
        mBeginBreakData.addSource(mRepository.getBeginBreakData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mBeginBreakData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mBeginBreakData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mBeginBreakData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        // The timings source is attached to mBeginBreakData, not to mBreakTimingsData. Timing
        // results therefore reach getBreakTimingsData only while something observes
        // getBeginBreakData.
        mBeginBreakData.addSource(mRepository.getBreakTimingsData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mBreakTimingsData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mBreakTimingsData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mBreakTimingsData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public MutableLiveData<Resource<TakeBreakModel>> getBeginBreakData() {
        return mBeginBreakData;
    }

    public MutableLiveData<Resource<TakeBreakModel.BreakDataModel>> getBreakTimingsData() {
        return mBreakTimingsData;
    }

    public void getBreakTimings(int breakId) {
        mRepository.getBreakTimings(breakId);
    }

    public void beginBreak(TakeBreakModel.PostTakeBreak model) {
        mRepository.beginBreak(model);
    }

    /**
     * No call: the form's values come back as VALIDATION on getBeginBreakData().
     */
    public void takeBreakValidation(TakeBreakModel model) {
        // setValue requires the main thread. The relay switch in observeData drops any VALIDATION
        // status coming from the repository, so on this LiveEvent that status only ever comes from
        // here.
        mBeginBreakData.setValue(Resource.validation(model));
    }
}
