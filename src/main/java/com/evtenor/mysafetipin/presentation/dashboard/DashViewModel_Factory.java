/*
 * Builds DashViewModel instances for Dagger, each given a HomeUseCase from a provider.
 */
package com.evtenor.mysafetipin.presentation.dashboard;

import com.evtenor.mysafetipin.domain.HomeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashViewModel_Factory implements Factory<DashViewModel> {
  private final Provider<HomeUseCase> homeUseCaseProvider;

  public DashViewModel_Factory(Provider<HomeUseCase> homeUseCaseProvider) {
    this.homeUseCaseProvider = homeUseCaseProvider;
  }

  @Override
  public DashViewModel get() {
    // Each call returns a new DashViewModel and asks the provider for a HomeUseCase again.
    return new DashViewModel(homeUseCaseProvider.get());
  }

  public static DashViewModel_Factory create(Provider<HomeUseCase> homeUseCaseProvider) {
    return new DashViewModel_Factory(homeUseCaseProvider);
  }

  /**
   * Skips the provider and wraps a HomeUseCase supplied by the caller.
   */
  public static DashViewModel newDashViewModel(HomeUseCase homeUseCase) {
    return new DashViewModel(homeUseCase);
  }
}
