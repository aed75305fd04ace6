/*
 * Builds HomeViewModel instances for Dagger: each get call asks the provider for a HomeUseCase and
 * hands it to the view model's constructor.
 */
package com.evtenor.mysafetipin.presentation.home;

import com.evtenor.mysafetipin.domain.HomeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeUseCase> homeUseCaseProvider;

  public HomeViewModel_Factory(Provider<HomeUseCase> homeUseCaseProvider) {
    this.homeUseCaseProvider = homeUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    return newHomeViewModel(homeUseCaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HomeUseCase> homeUseCaseProvider) {
    return new HomeViewModel_Factory(homeUseCaseProvider);
  }

  /**
   * Builds the view model straight from a use case the caller already holds, without going through
   * the provider.
   */
  public static HomeViewModel newHomeViewModel(HomeUseCase homeUseCase) {
    return new HomeViewModel(homeUseCase);
  }
}
