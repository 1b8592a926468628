/*
 * Injects StartPartTripActivity's view model factory fields from two providers of
 * BaseViewModelFactory. injectMembers first hands one value to BaseActivity_MembersInjector for
 * the inherited field, then assigns the other to the activity's own mBaseViewModelFactory. The
 * activity reads that field right after calling provideIn.
 */
package com.elbetor.geek.feature.jobstartedmodule.startparttrip;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartPartTripActivity_MembersInjector implements MembersInjector<StartPartTripActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public StartPartTripActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<StartPartTripActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new StartPartTripActivity_MembersInjector(
        mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(StartPartTripActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    // Sets the subclass field after the inherited one; the two values come from separate get()
    // calls on the two providers.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  public static void injectMBaseViewModelFactory(StartPartTripActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // The field has package-private access, so this injector has to stay in the activity's
    // package.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
