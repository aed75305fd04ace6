/*
 * Builds ForgotPasswordViewModel objects for Dagger, each around a ForgotPasswordUseCase. The
 * factory stores a single provider set by the constructor or create(). get() resolves it and
 * constructs a new view model, and newForgotPasswordViewModel constructs one from a use case the
 * caller supplies.
 */
package com.evtenor.mysafetipin.presentation.forgotpassword;

import com.evtenor.mysafetipin.domain.ForgotPasswordUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<ForgotPasswordUseCase> forgotPasswordForEmailUseCaseProvider;

  public ForgotPasswordViewModel_Factory(
      Provider<ForgotPasswordUseCase> forgotPasswordForEmailUseCaseProvider) {
    this.forgotPasswordForEmailUseCaseProvider = forgotPasswordForEmailUseCaseProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Gives a new view model per call; whether the use case is shared depends on how its provider
    // is bound.
    return new ForgotPasswordViewModel(forgotPasswordForEmailUseCaseProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<ForgotPasswordUseCase> forgotPasswordForEmailUseCaseProvider) {
    return new ForgotPasswordViewModel_Factory(forgotPasswordForEmailUseCaseProvider);
  }

  public static ForgotPasswordViewModel newForgotPasswordViewModel(
      ForgotPasswordUseCase forgotPasswordForEmailUseCase) {
    return new ForgotPasswordViewModel(forgotPasswordForEmailUseCase);
  }
}
