/*
 * Supplies MapInterfaceRepository objects to Dagger from two ApiInterface providers, a plain one
 * and a score one, whose results reach the repository constructor in that order.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapInterfaceRepository_Factory implements Factory<MapInterfaceRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<ApiInterface> apiInterfaceScoreProvider;

  /**
   * Both providers share one type, so a swapped argument order compiles silently and gives the
   * repository the score interface where the plain one belongs, and the reverse.
   */
  public MapInterfaceRepository_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.apiInterfaceScoreProvider = apiInterfaceScoreProvider;
  }

  /**
   * Each call asks both providers again, plain first, and builds a new repository, so nothing is
   * cached here.
   */
  @Override
  public MapInterfaceRepository get() {
    return newMapInterfaceRepository(apiInterfaceProvider.get(), apiInterfaceScoreProvider.get());
  }

  public static MapInterfaceRepository_Factory create(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    return new MapInterfaceRepository_Factory(apiInterfaceProvider, apiInterfaceScoreProvider);
  }

  /**
   * Argument order matters: the first ApiInterface is the plain one and the second is the score
   * one.
   */
  public static MapInterfaceRepository newMapInterfaceRepository(ApiInterface apiInterface,
      ApiInterface apiInterfaceScore) {
    return new MapInterfaceRepository(apiInterface, apiInterfaceScore);
  }
}
