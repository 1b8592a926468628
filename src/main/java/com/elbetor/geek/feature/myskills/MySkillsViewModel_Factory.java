/*
 * Creates MySkillsViewModel from providers of the Application and CommonRepository. get() asks
 * both providers each time it is called and passes the results to newInstance, which calls the
 * package-visible constructor.
 */
package com.elbetor.geek.feature.myskills;

import android.app.Application;

import com.elbetor.geek.baseui.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySkillsViewModel_Factory implements Factory<MySkillsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public MySkillsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MySkillsViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static MySkillsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new MySkillsViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static MySkillsViewModel newInstance(Application application,
      CommonRepository repository) {
    return new MySkillsViewModel(application, repository);
  }
}
