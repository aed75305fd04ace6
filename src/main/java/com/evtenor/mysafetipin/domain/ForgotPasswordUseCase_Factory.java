/*
 * Dagger factory that builds ForgotPasswordUseCase from a ForgotPasswordRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.ForgotPasswordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordUseCase_Factory implements Factory<ForgotPasswordUseCase> {
  /**
   * Stored unresolved; the repository is fetched only inside get.
   */
  private final Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider;

  public ForgotPasswordUseCase_Factory(Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    this.forgotPasswordRepositoryProvider = forgotPasswordRepositoryProvider;
  }

  /**
   * Resolves the provider on every call and returns a fresh use case around the repository it
   * yields.
   */
  @Override
  public ForgotPasswordUseCase get() {
    return newForgotPasswordUseCase(forgotPasswordRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the provider in a new factory.
   */
  public static ForgotPasswordUseCase_Factory create(Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    return new ForgotPasswordUseCase_Factory(forgotPasswordRepositoryProvider);
  }

  public static ForgotPasswordUseCase newForgotPasswordUseCase(ForgotPasswordRepository forgotPasswordRepository) {
    return new ForgotPasswordUseCase(forgotPasswordRepository);
  }
}
