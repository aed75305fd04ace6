/*
 * Injects a DaggerViewModelFactory into the mViewModelFactory field of a LanguageActivity, taking
 * it from a Provider held by this injector; Dagger calls it on an activity it did not construct.
 */
package com.evtenor.mysafetipin.presentation.language;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public LanguageActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LanguageActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new LanguageActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    // The provider is queried per injection, so repeated injections may receive the same or
    // different factories depending on its binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      LanguageActivity instance, DaggerViewModelFactory mViewModelFactory) {
    // Static helper that lets code assign an already resolved factory without a provider.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
