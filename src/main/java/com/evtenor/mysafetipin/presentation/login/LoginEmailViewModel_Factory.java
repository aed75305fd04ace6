/*
 * Creates LoginEmailViewModel objects for Dagger, resolving a LoginEmailUseCase from
 * loginEmailUseCaseProvider each time a view model is requested.
 */
package com.evtenor.mysafetipin.presentation.login;

import com.evtenor.mysafetipin.domain.LoginEmailUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginEmailViewModel_Factory implements Factory<LoginEmailViewModel> {
  private final Provider<LoginEmailUseCase> loginEmailUseCaseProvider;

  public LoginEmailViewModel_Factory(Provider<LoginEmailUseCase> loginEmailUseCaseProvider) {
    this.loginEmailUseCaseProvider = loginEmailUseCaseProvider;
  }

  @Override
  public LoginEmailViewModel get() {
    // No caching: every get() asks the provider for a use case and constructs a new view model.
    return newLoginEmailViewModel(loginEmailUseCaseProvider.get());
  }

  public static LoginEmailViewModel_Factory create(
      javax.inject.Provider<LoginEmailUseCase> loginEmailUseCaseProvider) {
    return new LoginEmailViewModel_Factory(loginEmailUseCaseProvider);
  }

  /**
   * Builds the view model from a use case the caller already holds, bypassing the provider.
   */
  public static LoginEmailViewModel newLoginEmailViewModel(LoginEmailUseCase loginEmailUseCase) {
    return new LoginEmailViewModel(loginEmailUseCase);
  }
}
