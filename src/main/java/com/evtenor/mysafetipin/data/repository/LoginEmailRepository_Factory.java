/*
 * Supplies LoginEmailRepository objects to Dagger by pulling an ApiInterface from the stored
 * provider and passing it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginEmailRepository_Factory implements Factory<LoginEmailRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public LoginEmailRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Queries the provider and builds a new repository on every call; nothing is reused from here.
   */
  @Override
  public LoginEmailRepository get() {
    return newLoginEmailRepository(apiInterfaceProvider.get());
  }

  public static LoginEmailRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new LoginEmailRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Lets a caller that already holds an ApiInterface build the repository directly.
   */
  public static LoginEmailRepository newLoginEmailRepository(ApiInterface apiInterface) {
    return new LoginEmailRepository(apiInterface);
  }
}
