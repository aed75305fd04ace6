/*
 * Dagger factory that builds a SettingsRepository from one ApiInterface provider.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public SettingsRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Asks the provider for a client on every call and wraps it in a new repository, so this factory
   * keeps no instance.
   */
  @Override
  public SettingsRepository get() {
    return newSettingsRepository(apiInterfaceProvider.get());
  }

  /**
   * Static entry point that only stores the provider; nothing is resolved until get runs.
   */
  public static SettingsRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new SettingsRepository_Factory(apiInterfaceProvider);
  }

  public static SettingsRepository newSettingsRepository(ApiInterface apiInterface) {
    return new SettingsRepository(apiInterface);
  }
}
