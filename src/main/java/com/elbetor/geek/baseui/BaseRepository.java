package com.elbetor.geek.baseui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the Rx subscriptions of a repository's network calls together.
 */
public class BaseRepository {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseRepository() {
    }

    /**
     * Keeps the subscription of a running call.
     */
    public void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
