/*
 * Builds SupportInfoViewModel instances for Dagger, giving each one a SubCatUseCase taken from a
 * Provider. The provider is read again on every get() call, so whether view models share one use
 * case depends on how that provider is bound.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.viewmodel;

import com.evtenor.mysafetipin.domain.SubCatUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportInfoViewModel_Factory implements Factory<SupportInfoViewModel> {
  private final Provider<SubCatUseCase> subCatUseCaseProvider;

  public SupportInfoViewModel_Factory(Provider<SubCatUseCase> subCatUseCaseProvider) {
    this.subCatUseCaseProvider = subCatUseCaseProvider;
  }

  @Override
  public SupportInfoViewModel get() {
    return new SupportInfoViewModel(subCatUseCaseProvider.get());
  }

  public static SupportInfoViewModel_Factory create(Provider<SubCatUseCase> subCatUseCaseProvider) {
    return new SupportInfoViewModel_Factory(subCatUseCaseProvider);
  }

  /**
   * Skips the provider and passes the caller's use case straight to the constructor.
   */
  public static SupportInfoViewModel newSupportInfoViewModel(SubCatUseCase subCatUseCase) {
    return new SupportInfoViewModel(subCatUseCase);
  }
}
