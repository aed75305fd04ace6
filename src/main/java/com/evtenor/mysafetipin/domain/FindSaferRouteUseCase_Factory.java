/*
 * Dagger factory that supplies FindSaferRouteUseCase from a FindSaferRouteRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.FindSaferRouteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSaferRouteUseCase_Factory implements Factory<FindSaferRouteUseCase> {
  /**
   * Kept unresolved until get, so building the factory requests no repository.
   */
  private final Provider<FindSaferRouteRepository> findSaferRouteRepositoryProvider;

  public FindSaferRouteUseCase_Factory(Provider<FindSaferRouteRepository> findSaferRouteRepositoryProvider) {
    this.findSaferRouteRepositoryProvider = findSaferRouteRepositoryProvider;
  }

  /**
   * Asks the provider for a repository on each call and wraps it in a new use case.
   */
  @Override
  public FindSaferRouteUseCase get() {
    return newFindSaferRouteUseCase(findSaferRouteRepositoryProvider.get());
  }

  public static FindSaferRouteUseCase_Factory create(Provider<FindSaferRouteRepository> findSaferRouteRepositoryProvider) {
    return new FindSaferRouteUseCase_Factory(findSaferRouteRepositoryProvider);
  }

  /**
   * Direct path for callers that already hold a repository.
   */
  public static FindSaferRouteUseCase newFindSaferRouteUseCase(FindSaferRouteRepository findSaferRouteRepository) {
    return new FindSaferRouteUseCase(findSaferRouteRepository);
  }
}
