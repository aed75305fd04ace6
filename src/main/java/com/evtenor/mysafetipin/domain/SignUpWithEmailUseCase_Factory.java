/*
 * Supplies SignUpWithEmailUseCase instances for Dagger. The factory keeps only a provider of
 * SignUpWithEmailRepository; create and the constructor store it, and get resolves it into a
 * repository at the moment a use case is built.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.SignUpWithEmailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpWithEmailUseCase_Factory implements Factory<SignUpWithEmailUseCase> {
  private final Provider<SignUpWithEmailRepository> signUpWithEmailRepositoryProvider;

  public SignUpWithEmailUseCase_Factory(
      Provider<SignUpWithEmailRepository> signUpWithEmailRepositoryProvider) {
    this.signUpWithEmailRepositoryProvider = signUpWithEmailRepositoryProvider;
  }

  @Override
  public SignUpWithEmailUseCase get() {
    // One repository is requested from the provider per call, and a distinct use case is returned
    // each time.
    return new SignUpWithEmailUseCase(signUpWithEmailRepositoryProvider.get());
  }

  public static SignUpWithEmailUseCase_Factory create(
      Provider<SignUpWithEmailRepository> signUpWithEmailRepositoryProvider) {
    return new SignUpWithEmailUseCase_Factory(signUpWithEmailRepositoryProvider);
  }

  public static SignUpWithEmailUseCase newSignUpWithEmailUseCase(
      SignUpWithEmailRepository signUpWithEmailRepository) {
    return new SignUpWithEmailUseCase(signUpWithEmailRepository);
  }
}
