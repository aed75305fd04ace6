/*
 * Sets the viewModelFactory field on a MapEditActivity from a DaggerViewModelFactory provider. The
 * instance method draws one factory from the provider and delegates to the static
 * injectViewModelFactory. That method assigns the field directly and can also be called by code
 * that already holds a factory.
 */
package com.evtenor.mysafetipin.presentation.edit_map.activities;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapEditActivity_MembersInjector implements MembersInjector<MapEditActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MapEditActivity_MembersInjector(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MapEditActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MapEditActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MapEditActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      MapEditActivity instance, DaggerViewModelFactory viewModelFactory) {
    // A null activity makes this assignment throw a NullPointerException.
    instance.viewModelFactory = viewModelFactory;
  }
}
