/*
 * Supplies LoginPhoneViewModel instances to Dagger, each built with a LoginPhoneUseCase drawn from
 * phoneUseCaseProvider.
 */
package com.evtenor.mysafetipin.presentation.login;

import com.evtenor.mysafetipin.domain.LoginPhoneUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPhoneViewModel_Factory implements Factory<LoginPhoneViewModel> {
  private final Provider<LoginPhoneUseCase> phoneUseCaseProvider;

  public LoginPhoneViewModel_Factory(Provider<LoginPhoneUseCase> phoneUseCaseProvider) {
    this.phoneUseCaseProvider = phoneUseCaseProvider;
  }

  @Override
  public LoginPhoneViewModel get() {
    // A new view model is constructed on every call, after asking the provider for its use case.
    return newLoginPhoneViewModel(phoneUseCaseProvider.get());
  }

  public static LoginPhoneViewModel_Factory create(
      javax.inject.Provider<LoginPhoneUseCase> phoneUseCaseProvider) {
    return new LoginPhoneViewModel_Factory(phoneUseCaseProvider);
  }

  /**
   * Lets callers build the view model directly when they already have a LoginPhoneUseCase.
   */
  public static LoginPhoneViewModel newLoginPhoneViewModel(LoginPhoneUseCase phoneUseCase) {
    return new LoginPhoneViewModel(phoneUseCase);
  }
}
