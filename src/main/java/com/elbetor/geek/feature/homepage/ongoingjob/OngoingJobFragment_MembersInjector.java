/*
 * Dagger member injector that writes a BaseViewModelFactory into the package-private field of
 * OngoingJobFragment. injectMembers asks the provider for a factory on every call, so whether
 * fragments share one instance depends on the provider's scope. The static inject method lets
 * generated components set the field directly.
 */
package com.elbetor.geek.feature.homepage.ongoingjob;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OngoingJobFragment_MembersInjector implements MembersInjector<OngoingJobFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public OngoingJobFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<OngoingJobFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new OngoingJobFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OngoingJobFragment instance) {
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(OngoingJobFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // A direct field write, which is why the injected field cannot be private.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
