/*
 * Supplies LoginPhoneRepository objects to Dagger: get fetches an ApiInterface from the held
 * provider and hands it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPhoneRepository_Factory implements Factory<LoginPhoneRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public LoginPhoneRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Makes a new repository on each call after asking the provider again, so no instance is kept in
   * this class.
   */
  @Override
  public LoginPhoneRepository get() {
    return newLoginPhoneRepository(apiInterfaceProvider.get());
  }

  public static LoginPhoneRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new LoginPhoneRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Direct construction path from an ApiInterface already in hand.
   */
  public static LoginPhoneRepository newLoginPhoneRepository(ApiInterface apiInterface) {
    return new LoginPhoneRepository(apiInterface);
  }
}
