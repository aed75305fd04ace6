/*
 * Produces SignUpWithEmailViewModel objects wrapping a SignUpWithEmailUseCase. get takes a use
 * case from the Provider kept in signUpEmailUseCaseProvider and calls the constructor; create
 * builds a factory around a provider, and newSignUpWithEmailViewModel builds a view model from a
 * use case passed in.
 */
package com.evtenor.mysafetipin.presentation.signupwithemail;

import com.evtenor.mysafetipin.domain.SignUpWithEmailUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpWithEmailViewModel_Factory implements Factory<SignUpWithEmailViewModel> {
  private final Provider<SignUpWithEmailUseCase> signUpEmailUseCaseProvider;

  public SignUpWithEmailViewModel_Factory(
      Provider<SignUpWithEmailUseCase> signUpEmailUseCaseProvider) {
    this.signUpEmailUseCaseProvider = signUpEmailUseCaseProvider;
  }

  @Override
  public SignUpWithEmailViewModel get() {
    // The use case is fetched lazily, at the moment a view model is requested.
    return new SignUpWithEmailViewModel(signUpEmailUseCaseProvider.get());
  }

  public static SignUpWithEmailViewModel_Factory create(
      Provider<SignUpWithEmailUseCase> signUpEmailUseCaseProvider) {
    return new SignUpWithEmailViewModel_Factory(signUpEmailUseCaseProvider);
  }

  public static SignUpWithEmailViewModel newSignUpWithEmailViewModel(
      SignUpWithEmailUseCase suweuc) {
    return new SignUpWithEmailViewModel(suweuc);
  }
}
