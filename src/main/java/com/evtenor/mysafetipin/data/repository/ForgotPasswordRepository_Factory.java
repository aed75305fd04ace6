/*
 * Supplies ForgotPasswordRepository objects to Dagger: get takes an ApiInterface from the held
 * provider and passes it through newForgotPasswordRepository to the constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordRepository_Factory implements Factory<ForgotPasswordRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public ForgotPasswordRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Each call queries the provider and builds a fresh repository, keeping no instance between
   * calls.
   */
  @Override
  public ForgotPasswordRepository get() {
    return newForgotPasswordRepository(apiInterfaceProvider.get());
  }

  public static ForgotPasswordRepository_Factory create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new ForgotPasswordRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Builds the repository from a given ApiInterface, skipping the provider.
   */
  public static ForgotPasswordRepository newForgotPasswordRepository(ApiInterface apiInterface) {
    return new ForgotPasswordRepository(apiInterface);
  }
}
