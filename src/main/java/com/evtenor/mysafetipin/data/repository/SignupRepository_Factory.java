/*
 * Dagger factory that produces SignupRepository instances from an ApiInterface provider.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupRepository_Factory implements Factory<SignupRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public SignupRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Creates a new repository on each call, using the client that the provider returns at that
   * moment.
   */
  @Override
  public SignupRepository get() {
    return newSignupRepository(apiInterfaceProvider.get());
  }

  /**
   * Only stores the provider; creation waits until get is called.
   */
  public static SignupRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new SignupRepository_Factory(apiInterfaceProvider);
  }

  public static SignupRepository newSignupRepository(ApiInterface apiInterface) {
    return new SignupRepository(apiInterface);
  }
}
