/*
 * Fills the mViewModelFactory field of a DomesticResourcesActivity with a DaggerViewModelFactory.
 * injectMembers resolves the provider once per call and hands the result to the static setter. The
 * setter writes the field directly, so that field cannot be private.
 */
package com.evtenor.mysafetipin.presentation.domesticvoilence;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DomesticResourcesActivity_MembersInjector
    implements MembersInjector<DomesticResourcesActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public DomesticResourcesActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DomesticResourcesActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new DomesticResourcesActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DomesticResourcesActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      DomesticResourcesActivity instance, DaggerViewModelFactory mViewModelFactory) {
    // Overwrites any earlier value, so injecting twice replaces the factory.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
