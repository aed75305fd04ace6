/*
 * Dagger factory for DomesticResourcesUseCase, resolved through a DomesticResourcesRepository
 * provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.DomesticResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomesticResourcesUseCase_Factory implements Factory<DomesticResourcesUseCase> {
  /**
   * Held rather than resolved, so the repository is fetched only when get is called.
   */
  private final Provider<DomesticResourcesRepository> domesticResourcesRepositoryProvider;

  public DomesticResourcesUseCase_Factory(Provider<DomesticResourcesRepository> domesticResourcesRepositoryProvider) {
    this.domesticResourcesRepositoryProvider = domesticResourcesRepositoryProvider;
  }

  /**
   * Returns a new use case on each call, wrapping the repository that the provider supplies at
   * that moment.
   */
  @Override
  public DomesticResourcesUseCase get() {
    return newDomesticResourcesUseCase(domesticResourcesRepositoryProvider.get());
  }

  public static DomesticResourcesUseCase_Factory create(Provider<DomesticResourcesRepository> domesticResourcesRepositoryProvider) {
    return new DomesticResourcesUseCase_Factory(domesticResourcesRepositoryProvider);
  }

  /**
   * Builds the use case directly when a repository is already at hand.
   */
  public static DomesticResourcesUseCase newDomesticResourcesUseCase(DomesticResourcesRepository domesticResourcesRepository) {
    return new DomesticResourcesUseCase(domesticResourcesRepository);
  }
}
