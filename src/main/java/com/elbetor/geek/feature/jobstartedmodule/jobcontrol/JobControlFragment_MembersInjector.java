/*
 * Sets the view-model factory on a JobControlFragment. injectMembers takes one
 * BaseViewModelFactory from the provider stored at construction and assigns it through
 * injectMBaseViewModelFactory. That static method can also be called directly with a factory
 * already in hand.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobControlFragment_MembersInjector implements MembersInjector<JobControlFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public JobControlFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<JobControlFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new JobControlFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobControlFragment instance) {
    // The provider is asked on every injection; nothing is cached here.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(JobControlFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
