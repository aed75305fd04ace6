/*
 * Supplies FindSaferRouteRepository objects to Dagger, taking an ApiInterface from the provider
 * held as apiInterfaceScoreProvider and passing it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSaferRouteRepository_Factory implements Factory<FindSaferRouteRepository> {
  private final Provider<ApiInterface> apiInterfaceScoreProvider;

  public FindSaferRouteRepository_Factory(Provider<ApiInterface> apiInterfaceScoreProvider) {
    this.apiInterfaceScoreProvider = apiInterfaceScoreProvider;
  }

  /**
   * Each call asks that provider for an ApiInterface and builds a new repository, so whichever
   * ApiInterface the provider is bound to is the one the repository uses.
   */
  @Override
  public FindSaferRouteRepository get() {
    return newFindSaferRouteRepository(apiInterfaceScoreProvider.get());
  }

  public static FindSaferRouteRepository_Factory create(
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    return new FindSaferRouteRepository_Factory(apiInterfaceScoreProvider);
  }

  /**
   * Builds the repository directly from an ApiInterface already in hand.
   */
  public static FindSaferRouteRepository newFindSaferRouteRepository(ApiInterface apiInterfaceScore) {
    return new FindSaferRouteRepository(apiInterfaceScore);
  }
}
