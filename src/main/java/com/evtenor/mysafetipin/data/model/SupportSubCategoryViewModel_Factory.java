/*
 * Supplies SupportSubCategoryViewModel objects to Dagger: get fetches a SubCatUseCase from the
 * held provider and passes it through newSupportSubCategoryViewModel to the constructor.
 */
package com.evtenor.mysafetipin.data.model;

import com.evtenor.mysafetipin.domain.SubCatUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportSubCategoryViewModel_Factory implements Factory<SupportSubCategoryViewModel> {
  private final Provider<SubCatUseCase> subCatUseCaseProvider;

  public SupportSubCategoryViewModel_Factory(Provider<SubCatUseCase> subCatUseCaseProvider) {
    this.subCatUseCaseProvider = subCatUseCaseProvider;
  }

  /**
   * Each call queries the provider and constructs a fresh view model; nothing is kept between
   * calls.
   */
  @Override
  public SupportSubCategoryViewModel get() {
    return newSupportSubCategoryViewModel(subCatUseCaseProvider.get());
  }

  public static SupportSubCategoryViewModel_Factory create(
      Provider<SubCatUseCase> subCatUseCaseProvider) {
    return new SupportSubCategoryViewModel_Factory(subCatUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold a SubCatUseCase.
   */
  public static SupportSubCategoryViewModel newSupportSubCategoryViewModel(SubCatUseCase subCatUseCase) {
    return new SupportSubCategoryViewModel(subCatUseCase);
  }
}
