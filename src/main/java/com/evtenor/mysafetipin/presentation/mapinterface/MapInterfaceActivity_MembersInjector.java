/*
 * Fills the viewModelFactory field of a MapInterfaceActivity that already exists, using a
 * DaggerViewModelFactory drawn from a Provider each time injectMembers runs. The create method
 * wraps a Provider in a new injector. The static injectViewModelFactory only writes the field, so
 * a caller that already has a factory can skip the Provider.
 */
package com.evtenor.mysafetipin.presentation.mapinterface;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapInterfaceActivity_MembersInjector implements MembersInjector<MapInterfaceActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MapInterfaceActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MapInterfaceActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MapInterfaceActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MapInterfaceActivity instance) {
    // The Provider is asked on every call, so whether two activities share one factory depends on
    // how that Provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MapInterfaceActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
