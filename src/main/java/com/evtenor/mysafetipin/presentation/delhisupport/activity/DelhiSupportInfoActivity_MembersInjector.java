/*
 * Supplies DelhiSupportInfoActivity with its DaggerViewModelFactory by copying a provider's value
 * into the mViewModelFactory field.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.activity;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelhiSupportInfoActivity_MembersInjector implements MembersInjector<DelhiSupportInfoActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public DelhiSupportInfoActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DelhiSupportInfoActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new DelhiSupportInfoActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DelhiSupportInfoActivity instance) {
    // One provider lookup per injection; injecting the same activity twice overwrites the field
    // with the second value.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Usable without an injector instance when the caller already holds a factory; the field must
   * stay accessible from this package.
   */
  public static void injectMViewModelFactory(DelhiSupportInfoActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
