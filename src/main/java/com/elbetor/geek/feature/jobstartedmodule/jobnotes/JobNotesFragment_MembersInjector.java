/*
 * Fills the BaseViewModelFactory field of a JobNotesFragment by assigning it directly, so that
 * field must stay visible within this package.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import com.elbetor.geek.baseui.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobNotesFragment_MembersInjector implements MembersInjector<JobNotesFragment> {
  private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;

  public JobNotesFragment_MembersInjector(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
  }

  public static MembersInjector<JobNotesFragment> create(
      Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider) {
    return new JobNotesFragment_MembersInjector(mBaseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobNotesFragment instance) {
    // Takes a fresh value from the provider on every injection; this must run before the fragment
    // reads the field to build its view model.
    injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
  }

  public static void injectMBaseViewModelFactory(JobNotesFragment instance,
      BaseViewModelFactory mBaseViewModelFactory) {
    instance.mBaseViewModelFactory = mBaseViewModelFactory;
  }
}
