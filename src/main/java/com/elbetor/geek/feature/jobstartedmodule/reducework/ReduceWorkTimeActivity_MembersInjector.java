/*
 * Fills the field that BaseActivity's injector sets, then the mBaseViewModelFactory field that
 * ReduceWorkTimeActivity declares itself, each from its own provider.
 */
package com.elbetor.geek.feature.jobstartedmodule.reducework;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReduceWorkTimeActivity_MembersInjector implements MembersInjector<ReduceWorkTimeActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public ReduceWorkTimeActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<ReduceWorkTimeActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new ReduceWorkTimeActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(ReduceWorkTimeActivity instance) {
    // The base class is filled first. Each provider's get() is called separately, so the two
    // fields can hold different instances unless the providers return the same one.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  public static void injectMBaseViewModelFactory(ReduceWorkTimeActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Direct assignment, so the activity's field must stay visible within this package.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
