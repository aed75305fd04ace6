/*
 * Supplies OnboardingRepository objects to Dagger by pulling an ApiInterface from the stored
 * provider and handing it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingRepository_Factory implements Factory<OnboardingRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public OnboardingRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Queries the provider and makes a fresh repository on each call, so this class keeps no
   * instance.
   */
  @Override
  public OnboardingRepository get() {
    return newOnboardingRepository(apiInterfaceProvider.get());
  }

  public static OnboardingRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new OnboardingRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Builds the repository straight from a given ApiInterface.
   */
  public static OnboardingRepository newOnboardingRepository(ApiInterface apiInterface) {
    return new OnboardingRepository(apiInterface);
  }
}
