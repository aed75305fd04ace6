/*
 * Produces FindSupportViewModel objects backed by a FindSupportUseCase, for Dagger injection.
 * get() pulls a use case from the stored provider and wraps it in a new view model on every call.
 * newFindSupportViewModel does the same with a use case passed in by the caller.
 */
package com.evtenor.mysafetipin.presentation.findsupport;

import com.evtenor.mysafetipin.domain.FindSupportUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSupportViewModel_Factory implements Factory<FindSupportViewModel> {
  private final Provider<FindSupportUseCase> findSupportUseCaseProvider;

  public FindSupportViewModel_Factory(Provider<FindSupportUseCase> findSupportUseCaseProvider) {
    this.findSupportUseCaseProvider = findSupportUseCaseProvider;
  }

  @Override
  public FindSupportViewModel get() {
    return new FindSupportViewModel(findSupportUseCaseProvider.get());
  }

  public static FindSupportViewModel_Factory create(
      Provider<FindSupportUseCase> findSupportUseCaseProvider) {
    return new FindSupportViewModel_Factory(findSupportUseCaseProvider);
  }

  public static FindSupportViewModel newFindSupportViewModel(
      FindSupportUseCase findSupportUseCase) {
    return new FindSupportViewModel(findSupportUseCase);
  }
}
