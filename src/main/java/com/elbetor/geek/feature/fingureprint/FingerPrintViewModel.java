/*
 * Relays FingerPrintRepository's registration results to FingerprintActivity through a LiveEvent
 * and forwards registerFingerPrint() calls to the repository.
 */
package com.elbetor.geek.feature.fingureprint;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * The fingerprint registration for FingerprintActivity, handed on once.
 */
public class FingerPrintViewModel extends AndroidViewModel {

    private FingerPrintRepository mRepository;
    /**
     * A LiveEvent hands each value to an observer only once, so a re-created activity does not
     * receive an earlier success or error again.
     */
    private LiveEvent<Resource<BaseResponseModel<String>>> mRegisterLiveData = new LiveEvent<>();

    @Inject
    FingerPrintViewModel(Application application, FingerPrintRepository repository) {
        super(application);
        this.mRepository = repository;
        // Every repository value, loading included, is forwarded unchanged.
        mRegisterLiveData.addSource(repository.getRegisterFingerPrintLiveData(), mRegisterLiveData::setValue);
    }

    public MutableLiveData<Resource<BaseResponseModel<String>>> getRegisterFingerPrintData() {
        return mRegisterLiveData;
    }

    public void registerFingerPrint() {
        mRepository.registerFingerPrint();
    }
}
