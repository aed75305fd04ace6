/*
 * Dagger factory that builds HomeUseCase from a HomeRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUseCase_Factory implements Factory<HomeUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomeUseCase_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  /**
   * Creates a new use case on each call around the repository the provider yields. Because
   * homeRepository is a var, reassigning it later affects only that one instance.
   */
  @Override
  public HomeUseCase get() {
    return newHomeUseCase(homeRepositoryProvider.get());
  }

  /**
   * Stores the provider only.
   */
  public static HomeUseCase_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new HomeUseCase_Factory(homeRepositoryProvider);
  }

  public static HomeUseCase newHomeUseCase(HomeRepository homeRepository) {
    return new HomeUseCase(homeRepository);
  }
}
