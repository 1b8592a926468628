/*
 * Sets NewJobFragment's mBaseViewModelFactory from a Provider. injectMembers asks the provider for
 * a value on each call and assigns it straight to the field, which is why that field is not
 * private.
 */
package com.elbetor.geek.feature.homepage.newjob;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewJobFragment_MembersInjector implements MembersInjector<NewJobFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public NewJobFragment_MembersInjector(Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<NewJobFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new NewJobFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewJobFragment instance) {
    // Fetches the factory at injection time, not at construction.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(NewJobFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    // Plain assignment with no checks, so whatever the provider returns is stored, null included.
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
