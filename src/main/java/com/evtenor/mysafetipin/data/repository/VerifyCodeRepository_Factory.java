/*
 * Dagger factory that builds VerifyCodeRepository around a provided ApiInterface.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodeRepository_Factory implements Factory<VerifyCodeRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public VerifyCodeRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Pulls a client from the provider each time and returns a new repository, so repeated calls
   * give separate instances.
   */
  @Override
  public VerifyCodeRepository get() {
    return newVerifyCodeRepository(apiInterfaceProvider.get());
  }

  /**
   * Stores the provider only; no client is requested until get runs.
   */
  public static VerifyCodeRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new VerifyCodeRepository_Factory(apiInterfaceProvider);
  }

  public static VerifyCodeRepository newVerifyCodeRepository(ApiInterface apiInterface) {
    return new VerifyCodeRepository(apiInterface);
  }
}
