/*
 * Dagger members injector for AddRequirePartActivity: injectMembers sets the mBaseViewModelFactory
 * field declared in BaseActivity and then the same-named field declared in the activity, each from
 * its own provider. Both need a value because the activity's field hides the inherited one, and
 * the activity reads its own.
 */
package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddRequirePartActivity_MembersInjector implements MembersInjector<AddRequirePartActivity> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;

  public AddRequirePartActivity_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
    this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
  }

  public static MembersInjector<AddRequirePartActivity> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider,
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2) {
    return new AddRequirePartActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2);
  }

  @Override
  public void injectMembers(AddRequirePartActivity instance) {
    // The inherited field first, through BaseActivity's injector.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
    // Then the activity's own field; whether both get the same object depends on the providers.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
  }

  public static void injectMBaseViewModelFactory(AddRequirePartActivity instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
