/*
 * Injects a DaggerViewModelFactory into the viewModelFactory field of a FindSaferRouteActivity.
 * create() returns the injector typed as the MembersInjector interface. injectMembers fetches one
 * value from the provider per call and passes it to the static setter, which does the plain field
 * write and also serves callers that already hold a factory.
 */
package com.evtenor.mysafetipin.presentation.findsaferroute;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindSaferRouteActivity_MembersInjector
    implements MembersInjector<FindSaferRouteActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public FindSaferRouteActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FindSaferRouteActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new FindSaferRouteActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FindSaferRouteActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      FindSaferRouteActivity instance, DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
