/*
 * Creates VerifyCodeViewModel objects for Dagger, each built around a VerifyCodeUseCase. get()
 * asks the stored provider for a use case and constructs a new view model with it. create and
 * newVerifyCodeViewModel are static shortcuts that build a factory from a provider, or a view
 * model from a use case.
 */
package com.evtenor.mysafetipin.presentation.verifycode;

import com.evtenor.mysafetipin.domain.VerifyCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodeViewModel_Factory implements Factory<VerifyCodeViewModel> {
  private final Provider<VerifyCodeUseCase> verifyCodeUseCaseProvider;

  public VerifyCodeViewModel_Factory(Provider<VerifyCodeUseCase> verifyCodeUseCaseProvider) {
    this.verifyCodeUseCaseProvider = verifyCodeUseCaseProvider;
  }

  @Override
  public VerifyCodeViewModel get() {
    return new VerifyCodeViewModel(verifyCodeUseCaseProvider.get());
  }

  public static VerifyCodeViewModel_Factory create(
      Provider<VerifyCodeUseCase> verifyCodeUseCaseProvider) {
    return new VerifyCodeViewModel_Factory(verifyCodeUseCaseProvider);
  }

  public static VerifyCodeViewModel newVerifyCodeViewModel(VerifyCodeUseCase verifyCodeUseCase) {
    return new VerifyCodeViewModel(verifyCodeUseCase);
  }
}
