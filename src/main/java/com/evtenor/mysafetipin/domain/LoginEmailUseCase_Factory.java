/*
 * Builds LoginEmailUseCase objects for Dagger. get() asks the stored provider for a
 * LoginEmailRepository and passes it to the constructor through newLoginEmailUseCase.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.LoginEmailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginEmailUseCase_Factory implements Factory<LoginEmailUseCase> {
  private final Provider<LoginEmailRepository> loginEmailRepositoryProvider;

  public LoginEmailUseCase_Factory(Provider<LoginEmailRepository> loginEmailRepositoryProvider) {
    this.loginEmailRepositoryProvider = loginEmailRepositoryProvider;
  }

  @Override
  public LoginEmailUseCase get() {
    // Each call makes a new use case, and whether the repository is shared depends on how its
    // provider is scoped.
    return newLoginEmailUseCase(loginEmailRepositoryProvider.get());
  }

  public static LoginEmailUseCase_Factory create(Provider<LoginEmailRepository> loginEmailRepositoryProvider) {
    return new LoginEmailUseCase_Factory(loginEmailRepositoryProvider);
  }

  /**
   * Static route for callers that already hold a repository and need no provider.
   */
  public static LoginEmailUseCase newLoginEmailUseCase(LoginEmailRepository loginEmailRepository) {
    return new LoginEmailUseCase(loginEmailRepository);
  }
}
