/*
 * Fills in the mViewModelFactory field of a HelpDetailActivity with a DaggerViewModelFactory taken
 * from a stored Provider; Dagger calls injectMembers on an existing activity rather than building
 * it.
 */
package com.evtenor.mysafetipin.presentation.help;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpDetailActivity_MembersInjector implements MembersInjector<HelpDetailActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public HelpDetailActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<HelpDetailActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new HelpDetailActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HelpDetailActivity instance) {
    // The factory is fetched from the provider at injection time, not when this injector is
    // created, so each injection can see a different instance.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      HelpDetailActivity instance, DaggerViewModelFactory mViewModelFactory) {
    // Static so other code can inject an already resolved factory without going through a
    // provider.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
