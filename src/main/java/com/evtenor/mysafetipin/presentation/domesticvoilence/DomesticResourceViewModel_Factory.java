/*
 * Supplies DomesticResourceViewModel objects to Dagger, each built around a
 * DomesticResourcesUseCase. The factory holds only a provider. create() wraps a provider in a new
 * factory, and get() resolves it and constructs a view model. The static
 * newDomesticResourceViewModel builds one from a use case the caller has already resolved.
 */
package com.evtenor.mysafetipin.presentation.domesticvoilence;

import com.evtenor.mysafetipin.domain.DomesticResourcesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomesticResourceViewModel_Factory implements Factory<DomesticResourceViewModel> {
  private final Provider<DomesticResourcesUseCase> domesticResourcesUseCaseProvider;

  public DomesticResourceViewModel_Factory(
      Provider<DomesticResourcesUseCase> domesticResourcesUseCaseProvider) {
    this.domesticResourcesUseCaseProvider = domesticResourcesUseCaseProvider;
  }

  @Override
  public DomesticResourceViewModel get() {
    // A new view model is created on each call, since nothing is cached here.
    return new DomesticResourceViewModel(domesticResourcesUseCaseProvider.get());
  }

  public static DomesticResourceViewModel_Factory create(
      Provider<DomesticResourcesUseCase> domesticResourcesUseCaseProvider) {
    return new DomesticResourceViewModel_Factory(domesticResourcesUseCaseProvider);
  }

  public static DomesticResourceViewModel newDomesticResourceViewModel(
      DomesticResourcesUseCase domesticResourcesUseCase) {
    return new DomesticResourceViewModel(domesticResourcesUseCase);
  }
}
