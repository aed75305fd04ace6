/*
 * Builds MapInterfaceViewModel instances, each around a MapInterfaceUseCase that the Provider
 * returns when get is called. The create method wraps the Provider, while newMapInterfaceViewModel
 * takes a ready use case and constructs the view model directly, with no Provider.
 */
package com.evtenor.mysafetipin.presentation.mapinterface;

import com.evtenor.mysafetipin.domain.MapInterfaceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapInterfaceViewModel_Factory implements Factory<MapInterfaceViewModel> {
  private final Provider<MapInterfaceUseCase> mapInterfaceUseCaseProvider;

  public MapInterfaceViewModel_Factory(Provider<MapInterfaceUseCase> mapInterfaceUseCaseProvider) {
    this.mapInterfaceUseCaseProvider = mapInterfaceUseCaseProvider;
  }

  @Override
  public MapInterfaceViewModel get() {
    // Every get call makes a new view model, and this class keeps no instance of its own.
    return new MapInterfaceViewModel(mapInterfaceUseCaseProvider.get());
  }

  public static MapInterfaceViewModel_Factory create(
      Provider<MapInterfaceUseCase> mapInterfaceUseCaseProvider) {
    return new MapInterfaceViewModel_Factory(mapInterfaceUseCaseProvider);
  }

  public static MapInterfaceViewModel newMapInterfaceViewModel(
      MapInterfaceUseCase mapInterfaceUseCase) {
    return new MapInterfaceViewModel(mapInterfaceUseCase);
  }
}
