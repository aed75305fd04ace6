/*
 * Creates SubCatRepository objects for Dagger, each wrapping an ApiInterface obtained from a
 * stored provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubCatRepository_Factory implements Factory<SubCatRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public SubCatRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public SubCatRepository get() {
    // The ApiInterface is fetched from the provider on each call, and a new repository is made
    // around it.
    return new SubCatRepository(apiInterfaceProvider.get());
  }

  public static SubCatRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new SubCatRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Builds from an ApiInterface the caller already has.
   */
  public static SubCatRepository newSubCatRepository(ApiInterface apiInterface) {
    return new SubCatRepository(apiInterface);
  }
}
