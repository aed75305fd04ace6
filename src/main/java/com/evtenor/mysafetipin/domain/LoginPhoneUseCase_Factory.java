/*
 * Supplies LoginPhoneUseCase to Dagger. get() pulls a LoginPhoneRepository from the stored
 * provider on every call and builds a new use case around it through the static
 * newLoginPhoneUseCase.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.LoginPhoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPhoneUseCase_Factory implements Factory<LoginPhoneUseCase> {
  private final Provider<LoginPhoneRepository> loginPhoneRepositoryProvider;

  public LoginPhoneUseCase_Factory(Provider<LoginPhoneRepository> loginPhoneRepositoryProvider) {
    this.loginPhoneRepositoryProvider = loginPhoneRepositoryProvider;
  }

  @Override
  public LoginPhoneUseCase get() {
    return newLoginPhoneUseCase(loginPhoneRepositoryProvider.get());
  }

  /**
   * Wraps the given provider without calling it, so no repository is created until get() runs.
   */
  public static LoginPhoneUseCase_Factory create(Provider<LoginPhoneRepository> loginPhoneRepositoryProvider) {
    return new LoginPhoneUseCase_Factory(loginPhoneRepositoryProvider);
  }

  public static LoginPhoneUseCase newLoginPhoneUseCase(LoginPhoneRepository loginPhoneRepository) {
    return new LoginPhoneUseCase(loginPhoneRepository);
  }
}
