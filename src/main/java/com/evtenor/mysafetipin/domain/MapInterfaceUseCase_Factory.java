/*
 * Makes MapInterfaceUseCase objects whose only dependency is a MapInterfaceRepository. get()
 * fetches that repository from the stored provider each time and passes it on to
 * newMapInterfaceUseCase.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.MapInterfaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapInterfaceUseCase_Factory implements Factory<MapInterfaceUseCase> {
  private final Provider<MapInterfaceRepository> mapInterfaceRepositoryProvider;

  public MapInterfaceUseCase_Factory(Provider<MapInterfaceRepository> mapInterfaceRepositoryProvider) {
    this.mapInterfaceRepositoryProvider = mapInterfaceRepositoryProvider;
  }

  @Override
  public MapInterfaceUseCase get() {
    // Every call builds a fresh use case; only the provider decides whether the repository behind
    // it is reused.
    return newMapInterfaceUseCase(mapInterfaceRepositoryProvider.get());
  }

  public static MapInterfaceUseCase_Factory create(Provider<MapInterfaceRepository> mapInterfaceRepositoryProvider) {
    return new MapInterfaceUseCase_Factory(mapInterfaceRepositoryProvider);
  }

  public static MapInterfaceUseCase newMapInterfaceUseCase(MapInterfaceRepository mapInterfaceRepository) {
    return new MapInterfaceUseCase(mapInterfaceRepository);
  }
}
