/*
 * Supplies NearbyRepository objects to Dagger by fetching an ApiInterface from the stored provider
 * and passing it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearbyRepository_Factory implements Factory<NearbyRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public NearbyRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Each call queries the provider and returns a new repository, keeping nothing between calls.
   */
  @Override
  public NearbyRepository get() {
    return newNearbyRepository(apiInterfaceProvider.get());
  }

  public static NearbyRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new NearbyRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Direct construction path for a caller holding an ApiInterface.
   */
  public static NearbyRepository newNearbyRepository(ApiInterface apiInterface) {
    return new NearbyRepository(apiInterface);
  }
}
