/*
 * Dagger factory for SignUpWithEmailRepository that resolves its single ApiInterface dependency on
 * demand through a provider.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpWithEmailRepository_Factory implements Factory<SignUpWithEmailRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public SignUpWithEmailRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Each call resolves the provider again and returns a new repository. Whether the client is
   * shared depends on how the provider is scoped.
   */
  @Override
  public SignUpWithEmailRepository get() {
    return newSignUpWithEmailRepository(apiInterfaceProvider.get());
  }

  public static SignUpWithEmailRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new SignUpWithEmailRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Direct construction path for callers that already hold a client.
   */
  public static SignUpWithEmailRepository newSignUpWithEmailRepository(ApiInterface apiInterface) {
    return new SignUpWithEmailRepository(apiInterface);
  }
}
