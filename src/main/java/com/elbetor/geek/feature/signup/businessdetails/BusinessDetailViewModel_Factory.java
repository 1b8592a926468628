/*
 * Builds BusinessDetailViewModel from two providers, asking them for an Application and a
 * SignUpRepository each time get is called.
 */
package com.elbetor.geek.feature.signup.businessdetails;

import android.app.Application;

import com.elbetor.geek.feature.signup.SignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessDetailViewModel_Factory implements Factory<BusinessDetailViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<SignUpRepository> repositoryProvider;

    public BusinessDetailViewModel_Factory(Provider<Application> applicationProvider, Provider<SignUpRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BusinessDetailViewModel get() {
        // The providers are queried on every call, so each get returns a new ViewModel. Whether
        // the repository is shared depends on that provider's scope.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }

    public static BusinessDetailViewModel_Factory create(Provider<Application> applicationProvider, Provider<SignUpRepository> repositoryProvider) {
        return new BusinessDetailViewModel_Factory(applicationProvider, repositoryProvider);
    }

    /**
     * This static path needs no providers. It can reach the package-private constructor because it
     * is in the same package.
     */
    public static BusinessDetailViewModel newInstance(Application application, SignUpRepository repository) {
        return new BusinessDetailViewModel(application, repository);
    }
}
