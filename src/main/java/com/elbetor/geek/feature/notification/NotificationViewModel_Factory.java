/*
 * Builds NotificationViewModel from providers of the Application and the shared repository. get
 * asks both providers on every call, so each call returns a new view model. newInstance builds one
 * directly when the dependencies are already at hand.
 */
package com.elbetor.geek.feature.notification;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public NotificationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new NotificationViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Sits in the same package as the view model, which it needs because that constructor is not
   * public.
   */
  public static NotificationViewModel newInstance(Application application,
      CommonRepository repository) {
    return new NotificationViewModel(application, repository);
  }
}
