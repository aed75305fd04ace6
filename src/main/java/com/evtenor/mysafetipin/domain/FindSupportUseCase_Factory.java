/*
 * Dagger factory for FindSupportUseCase, backed by a FindSupportRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.FindSupportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSupportUseCase_Factory implements Factory<FindSupportUseCase> {
  private final Provider<FindSupportRepository> findSupportRepositoryProvider;

  public FindSupportUseCase_Factory(Provider<FindSupportRepository> findSupportRepositoryProvider) {
    this.findSupportRepositoryProvider = findSupportRepositoryProvider;
  }

  /**
   * Every call resolves the provider and wraps the result in a new use case; this factory caches
   * no instance.
   */
  @Override
  public FindSupportUseCase get() {
    return newFindSupportUseCase(findSupportRepositoryProvider.get());
  }

  /**
   * Only records the provider and leaves all construction to get.
   */
  public static FindSupportUseCase_Factory create(Provider<FindSupportRepository> findSupportRepositoryProvider) {
    return new FindSupportUseCase_Factory(findSupportRepositoryProvider);
  }

  /**
   * Construction path for callers that already have a repository in hand.
   */
  public static FindSupportUseCase newFindSupportUseCase(FindSupportRepository findSupportRepository) {
    return new FindSupportUseCase(findSupportRepository);
  }
}
