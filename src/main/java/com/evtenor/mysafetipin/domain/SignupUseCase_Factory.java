/*
 * Builds SignupUseCase objects for Dagger from a provider of SignupRepository that it stores and
 * reads on demand.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.SignupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupUseCase_Factory implements Factory<SignupUseCase> {
  private final Provider<SignupRepository> signupRepositoryProvider;

  public SignupUseCase_Factory(Provider<SignupRepository> signupRepositoryProvider) {
    this.signupRepositoryProvider = signupRepositoryProvider;
  }

  @Override
  public SignupUseCase get() {
    // Constructs a fresh use case per call around whatever repository the provider returns at that
    // moment.
    return new SignupUseCase(signupRepositoryProvider.get());
  }

  public static SignupUseCase_Factory create(Provider<SignupRepository> signupRepositoryProvider) {
    return new SignupUseCase_Factory(signupRepositoryProvider);
  }

  /**
   * Builds without a provider, from a repository the caller already has.
   */
  public static SignupUseCase newSignupUseCase(SignupRepository repository) {
    return new SignupUseCase(repository);
  }
}
