/*
 * Gives a HomeActivity its viewModelFactory field from a stored Provider of
 * DaggerViewModelFactory, implementing Dagger's MembersInjector so injection happens on an
 * activity that already exists.
 */
package com.evtenor.mysafetipin.presentation.home;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public HomeActivity_MembersInjector(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new HomeActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A factory is requested from the provider each time an activity is injected rather than once
    // when this injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      HomeActivity instance, DaggerViewModelFactory viewModelFactory) {
    // Direct field assignment, so the field has to remain non-private and reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
