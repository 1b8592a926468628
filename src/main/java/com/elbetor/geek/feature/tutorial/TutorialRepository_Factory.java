package com.elbetor.geek.feature.tutorial;

import android.app.Application;

import com.elbetor.geek.networking.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TutorialRepository for Dagger. On every call, get asks each Provider for its dependency
 * and passes both to newInstance, which calls the package-private injected constructor. create
 * only wraps the two providers. Nothing is cached here, so whether instances are shared depends on
 * the providers.
 */
public final class TutorialRepository_Factory implements Factory<TutorialRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Application> applicationProvider;

  public TutorialRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TutorialRepository get() {
    return newInstance(apiServiceProvider.get(), applicationProvider.get());
  }

  public static TutorialRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Application> applicationProvider) {
    return new TutorialRepository_Factory(apiServiceProvider, applicationProvider);
  }

  public static TutorialRepository newInstance(ApiService apiService, Application application) {
    return new TutorialRepository(apiService, application);
  }
}
