/*
 * Supplies FindSupportRepository objects to Dagger by pulling an ApiInterface from the stored
 * provider and handing it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSupportRepository_Factory implements Factory<FindSupportRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public FindSupportRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Asks the provider again and returns a new repository on every call; nothing is cached.
   */
  @Override
  public FindSupportRepository get() {
    return newFindSupportRepository(apiInterfaceProvider.get());
  }

  public static FindSupportRepository_Factory create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new FindSupportRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Direct construction path for a caller that already holds an ApiInterface.
   */
  public static FindSupportRepository newFindSupportRepository(ApiInterface apiInterface) {
    return new FindSupportRepository(apiInterface);
  }
}
