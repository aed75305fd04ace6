/*
 * Dagger factory for SettingsViewModel. get builds a new view model on each call and takes a
 * SettingsUseCase from the provider to do it.
 */
package com.evtenor.mysafetipin.presentation.settings;

import com.evtenor.mysafetipin.domain.SettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsUseCase> settingsUseCaseProvider;

  public SettingsViewModel_Factory(Provider<SettingsUseCase> settingsUseCaseProvider) {
    this.settingsUseCaseProvider = settingsUseCaseProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The provider is asked once per view model, so whether instances share a use case depends on
    // that provider.
    return newSettingsViewModel(settingsUseCaseProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<SettingsUseCase> settingsUseCaseProvider) {
    return new SettingsViewModel_Factory(settingsUseCaseProvider);
  }

  /**
   * Builds a view model from a use case that the caller already holds, without going through the
   * provider.
   */
  public static SettingsViewModel newSettingsViewModel(SettingsUseCase settingsUseCase) {
    return new SettingsViewModel(settingsUseCase);
  }
}
