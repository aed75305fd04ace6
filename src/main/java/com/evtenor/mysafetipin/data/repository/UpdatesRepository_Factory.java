/*
 * Dagger factory that supplies UpdatesRepository from one ApiInterface provider.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatesRepository_Factory implements Factory<UpdatesRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public UpdatesRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Resolves the provider anew and wraps the client in a new repository on every call.
   */
  @Override
  public UpdatesRepository get() {
    return newUpdatesRepository(apiInterfaceProvider.get());
  }

  public static UpdatesRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new UpdatesRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Static path for when a client is already in hand, skipping the provider.
   */
  public static UpdatesRepository newUpdatesRepository(ApiInterface apiInterface) {
    return new UpdatesRepository(apiInterface);
  }
}
