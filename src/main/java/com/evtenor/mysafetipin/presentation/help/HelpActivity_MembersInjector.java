/*
 * Sets the mViewModelFactory field of a HelpActivity from a Provider of DaggerViewModelFactory, so
 * the activity receives its factory through Dagger's MembersInjector after it has been
 * constructed.
 */
package com.evtenor.mysafetipin.presentation.help;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public HelpActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<HelpActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new HelpActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    // The provider is asked again on every call, so whether activities share one factory depends
    // on how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      HelpActivity instance, DaggerViewModelFactory mViewModelFactory) {
    // Assigns the field directly, which needs it to be non-private and visible from this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
