/*
 * Dagger members injector that fills the activity's injected factory field. injectMembers first
 * runs BaseActivity's injection with the first provider, then sets the activity's own field from
 * the second, so the subclass field is written after the base class one.
 */
package com.elbetor.geek.feature.jobestimation;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobEstimationActivity_MembersInjector implements MembersInjector<JobEstimationActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public JobEstimationActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<JobEstimationActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new JobEstimationActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(JobEstimationActivity instance) {
    // Each provider's get is called separately, so whether both fields hold the same factory
    // depends on how the providers are scoped.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  public static void injectMBaseViewModelFactory(JobEstimationActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
