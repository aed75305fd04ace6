/*
 * Dagger factory for SearchPlaceRepository, which needs two ApiInterface instances. The providers
 * are kept and asked anew on each get, so each call builds a fresh repository.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPlaceRepository_Factory implements Factory<SearchPlaceRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Second ApiInterface, passed as the repository's second constructor argument. Swapping the two
   * providers would wire the clients the wrong way round, since both have the same type.
   */
  private final Provider<ApiInterface> apiInterfaceScoreProvider;

  public SearchPlaceRepository_Factory(Provider<ApiInterface> apiInterfaceProvider, Provider<ApiInterface> apiInterfaceScoreProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.apiInterfaceScoreProvider = apiInterfaceScoreProvider;
  }

  @Override
  public SearchPlaceRepository get() {
    return newSearchPlaceRepository(apiInterfaceProvider.get(), apiInterfaceScoreProvider.get());
  }

  public static SearchPlaceRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider, Provider<ApiInterface> apiInterfaceScoreProvider) {
    return new SearchPlaceRepository_Factory(apiInterfaceProvider, apiInterfaceScoreProvider);
  }

  /**
   * Builds the repository directly from clients that are already at hand, bypassing the providers.
   */
  public static SearchPlaceRepository newSearchPlaceRepository(ApiInterface apiInterface, ApiInterface apiInterfaceScore) {
    return new SearchPlaceRepository(apiInterface, apiInterfaceScore);
  }
}
