/*
 * Injects a DaggerViewModelFactory from a provider into the mViewModelFactory field of
 * DelhiSupportCategoryActivity.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.activity;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelhiSupportCategoryActivity_MembersInjector implements MembersInjector<DelhiSupportCategoryActivity> {
  /**
   * Kept for the injector's lifetime and queried afresh on each injectMembers call.
   */
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public DelhiSupportCategoryActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DelhiSupportCategoryActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new DelhiSupportCategoryActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DelhiSupportCategoryActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(DelhiSupportCategoryActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    // A direct field write, so mViewModelFactory must remain non-private and reachable from this
    // package; a null argument is stored as it is.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
