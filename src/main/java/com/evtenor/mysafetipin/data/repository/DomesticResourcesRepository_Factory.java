/*
 * Supplies DomesticResourcesRepository objects to Dagger: get fetches an ApiInterface from the
 * held provider and passes it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomesticResourcesRepository_Factory implements Factory<DomesticResourcesRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public DomesticResourcesRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Makes a new repository on every call after asking the provider again, so no instance is reused
   * from here.
   */
  @Override
  public DomesticResourcesRepository get() {
    return newDomesticResourcesRepository(apiInterfaceProvider.get());
  }

  public static DomesticResourcesRepository_Factory create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new DomesticResourcesRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Builds the repository from an ApiInterface the caller supplies, without going through a
   * provider.
   */
  public static DomesticResourcesRepository newDomesticResourcesRepository(ApiInterface apiInterface) {
    return new DomesticResourcesRepository(apiInterface);
  }
}
