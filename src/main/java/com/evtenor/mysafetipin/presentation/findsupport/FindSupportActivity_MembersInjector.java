/*
 * Supplies a FindSupportActivity with its DaggerViewModelFactory by writing the mViewModeFactory
 * field. The injector stores a provider and resolves it each time injectMembers runs. It routes
 * the value through the static injectMViewModeFactory, which performs the assignment.
 */
package com.evtenor.mysafetipin.presentation.findsupport;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindSupportActivity_MembersInjector implements MembersInjector<FindSupportActivity> {
  private final Provider<DaggerViewModelFactory> mViewModeFactoryProvider;

  public FindSupportActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    this.mViewModeFactoryProvider = mViewModeFactoryProvider;
  }

  public static MembersInjector<FindSupportActivity> create(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    return new FindSupportActivity_MembersInjector(mViewModeFactoryProvider);
  }

  @Override
  public void injectMembers(FindSupportActivity instance) {
    injectMViewModeFactory(instance, mViewModeFactoryProvider.get());
  }

  public static void injectMViewModeFactory(
      FindSupportActivity instance, DaggerViewModelFactory mViewModeFactory) {
    // The field must be reachable from this package, and the write replaces whatever value the
    // activity held before.
    instance.mViewModeFactory = mViewModeFactory;
  }
}
