/*
 * Fills the mViewModeFactory field of an existing NearbyActivity with a DaggerViewModelFactory.
 * The injectMembers method takes the factory from the Provider held since construction and passes
 * it to the static injectMViewModeFactory. That method is the plain field write, and callers can
 * also use it with a factory they already have.
 */
package com.evtenor.mysafetipin.presentation.nearby_module;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyActivity_MembersInjector implements MembersInjector<NearbyActivity> {
  private final Provider<DaggerViewModelFactory> mViewModeFactoryProvider;

  public NearbyActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    this.mViewModeFactoryProvider = mViewModeFactoryProvider;
  }

  public static MembersInjector<NearbyActivity> create(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    return new NearbyActivity_MembersInjector(mViewModeFactoryProvider);
  }

  @Override
  public void injectMembers(NearbyActivity instance) {
    injectMViewModeFactory(instance, mViewModeFactoryProvider.get());
  }

  public static void injectMViewModeFactory(NearbyActivity instance,
      DaggerViewModelFactory mViewModeFactory) {
    instance.mViewModeFactory = mViewModeFactory;
  }
}
