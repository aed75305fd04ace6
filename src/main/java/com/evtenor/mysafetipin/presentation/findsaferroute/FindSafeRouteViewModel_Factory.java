/*
 * Makes FindSafeRouteViewModel objects, each wrapping a FindSaferRouteUseCase, for Dagger
 * injection. A factory keeps only the provider given to create() or the constructor. get() asks
 * that provider for a use case and builds a fresh view model, while the static method accepts a
 * use case directly.
 */
package com.evtenor.mysafetipin.presentation.findsaferroute;

import com.evtenor.mysafetipin.domain.FindSaferRouteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSafeRouteViewModel_Factory implements Factory<FindSafeRouteViewModel> {
  private final Provider<FindSaferRouteUseCase> findSaferRouteUseCaseProvider;

  public FindSafeRouteViewModel_Factory(
      Provider<FindSaferRouteUseCase> findSaferRouteUseCaseProvider) {
    this.findSaferRouteUseCaseProvider = findSaferRouteUseCaseProvider;
  }

  @Override
  public FindSafeRouteViewModel get() {
    // Nothing is cached, so two calls give two view models.
    return new FindSafeRouteViewModel(findSaferRouteUseCaseProvider.get());
  }

  public static FindSafeRouteViewModel_Factory create(
      Provider<FindSaferRouteUseCase> findSaferRouteUseCaseProvider) {
    return new FindSafeRouteViewModel_Factory(findSaferRouteUseCaseProvider);
  }

  public static FindSafeRouteViewModel newFindSafeRouteViewModel(
      FindSaferRouteUseCase findSaferRouteUseCase) {
    return new FindSafeRouteViewModel(findSaferRouteUseCase);
  }
}
