/*
 * Copies a DaggerViewModelFactory obtained from a provider into the mViewModelFactory field of
 * DelhiSupportSubCategoryActivity when the activity is injected.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.activity;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelhiSupportSubCategoryActivity_MembersInjector implements MembersInjector<DelhiSupportSubCategoryActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public DelhiSupportSubCategoryActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DelhiSupportSubCategoryActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new DelhiSupportSubCategoryActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DelhiSupportSubCategoryActivity instance) {
    // The provider is consulted each time, so the instance depends on how the provider is scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Plain assignment with no null check, so the field must be non-private and reachable from this
   * package, and a null factory is stored as it is.
   */
  public static void injectMViewModelFactory(DelhiSupportSubCategoryActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
