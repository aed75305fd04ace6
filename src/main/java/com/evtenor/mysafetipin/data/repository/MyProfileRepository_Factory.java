/*
 * Supplies MyProfileRepository objects to Dagger: get pulls an ApiInterface from the held provider
 * and hands it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileRepository_Factory implements Factory<MyProfileRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public MyProfileRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Asks the provider again and builds a new repository on every call; no instance is cached.
   */
  @Override
  public MyProfileRepository get() {
    return newMyProfileRepository(apiInterfaceProvider.get());
  }

  public static MyProfileRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new MyProfileRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Builds the repository directly from a given ApiInterface.
   */
  public static MyProfileRepository newMyProfileRepository(ApiInterface apiInterface) {
    return new MyProfileRepository(apiInterface);
  }
}
