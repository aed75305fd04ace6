/*
 * Supplies SupportCategoryViewModel objects to Dagger, pulling a HomeUseCase from the stored
 * provider and passing it to the view model's constructor.
 */
package com.evtenor.mysafetipin.data.model;

import com.evtenor.mysafetipin.domain.HomeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportCategoryViewModel_Factory implements Factory<SupportCategoryViewModel> {
  private final Provider<HomeUseCase> homeUseCaseProvider;

  public SupportCategoryViewModel_Factory(Provider<HomeUseCase> homeUseCaseProvider) {
    this.homeUseCaseProvider = homeUseCaseProvider;
  }

  /**
   * Asks the provider again on each call and returns a new view model each time, so two calls
   * never share an instance made here.
   */
  @Override
  public SupportCategoryViewModel get() {
    return newSupportCategoryViewModel(homeUseCaseProvider.get());
  }

  public static SupportCategoryViewModel_Factory create(
      Provider<HomeUseCase> homeUseCaseProvider) {
    return new SupportCategoryViewModel_Factory(homeUseCaseProvider);
  }

  /**
   * Builds the view model from a use case the caller already has, with no provider involved.
   */
  public static SupportCategoryViewModel newSupportCategoryViewModel(HomeUseCase homeUseCase) {
    return new SupportCategoryViewModel(homeUseCase);
  }
}
