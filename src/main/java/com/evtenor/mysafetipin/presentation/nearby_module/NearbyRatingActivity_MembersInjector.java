/*
 * Sets the mViewModeFactory field of a NearbyRatingActivity that is already built to a
 * DaggerViewModelFactory. It works like the NearbyActivity injector in the same package:
 * injectMembers reads the Provider from the constructor or create, and the static
 * injectMViewModeFactory makes the assignment.
 */
package com.evtenor.mysafetipin.presentation.nearby_module;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyRatingActivity_MembersInjector implements MembersInjector<NearbyRatingActivity> {
  private final Provider<DaggerViewModelFactory> mViewModeFactoryProvider;

  public NearbyRatingActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    this.mViewModeFactoryProvider = mViewModeFactoryProvider;
  }

  public static MembersInjector<NearbyRatingActivity> create(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    return new NearbyRatingActivity_MembersInjector(mViewModeFactoryProvider);
  }

  @Override
  public void injectMembers(NearbyRatingActivity instance) {
    // Each call pulls a new factory from the Provider.
    injectMViewModeFactory(instance, mViewModeFactoryProvider.get());
  }

  public static void injectMViewModeFactory(NearbyRatingActivity instance,
      DaggerViewModelFactory mViewModeFactory) {
    instance.mViewModeFactory = mViewModeFactory;
  }
}
