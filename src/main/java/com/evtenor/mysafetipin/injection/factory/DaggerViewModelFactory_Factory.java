/*
 * Builds DaggerViewModelFactory from the map that links each ViewModel class to a provider for it.
 * get() fetches that map from the stored provider and hands it to the constructor.
 */
package com.evtenor.mysafetipin.injection.factory;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerViewModelFactory_Factory implements Factory<DaggerViewModelFactory> {
  /**
   * The map's values are Provider<ViewModel>, so a ViewModel is built only when one of its
   * providers is asked, not when this map is fetched.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider;

  public DaggerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider) {
    this.viewModelsMapProvider = viewModelsMapProvider;
  }

  @Override
  public DaggerViewModelFactory get() {
    return newDaggerViewModelFactory(viewModelsMapProvider.get());
  }

  public static DaggerViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider) {
    return new DaggerViewModelFactory_Factory(viewModelsMapProvider);
  }

  /**
   * Static route that takes a ready map and bypasses the provider.
   */
  public static DaggerViewModelFactory newDaggerViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelsMap) {
    return new DaggerViewModelFactory(viewModelsMap);
  }
}
