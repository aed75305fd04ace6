/*
 * Dagger factory that makes a new SignupViewModel on each get call. It passes the view model a
 * SignupUseCase taken from the provider.
 */
package com.evtenor.mysafetipin.presentation.signup;

import com.evtenor.mysafetipin.domain.SignupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupViewModel_Factory implements Factory<SignupViewModel> {
  private final Provider<SignupUseCase> signupUseCaseProvider;

  public SignupViewModel_Factory(Provider<SignupUseCase> signupUseCaseProvider) {
    this.signupUseCaseProvider = signupUseCaseProvider;
  }

  @Override
  public SignupViewModel get() {
    // The use case is fetched from the provider each time, not once when the factory is built.
    return newSignupViewModel(signupUseCaseProvider.get());
  }

  public static SignupViewModel_Factory create(Provider<SignupUseCase> signupUseCaseProvider) {
    return new SignupViewModel_Factory(signupUseCaseProvider);
  }

  /**
   * Lets a caller that already holds a SignupUseCase build the view model directly.
   */
  public static SignupViewModel newSignupViewModel(SignupUseCase signupUseCase) {
    return new SignupViewModel(signupUseCase);
  }
}
