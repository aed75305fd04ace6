/*
 * Sets the viewModelFactory field of a DashboardActivty from a DaggerViewModelFactory provider
 * when Dagger injects the activity.
 */
package com.evtenor.mysafetipin.presentation.dashboard;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivty_MembersInjector implements MembersInjector<DashboardActivty> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public DashboardActivty_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DashboardActivty> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new DashboardActivty_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DashboardActivty instance) {
    // The provider is asked once per injection, not once per injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory has to stay visible to this package for this
   * to compile.
   */
  public static void injectViewModelFactory(DashboardActivty instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
