/*
 * Makes SettingsUseCase objects for Dagger by pairing each new use case with a SettingsRepository
 * taken from a stored provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsUseCase_Factory implements Factory<SettingsUseCase> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsUseCase_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsUseCase get() {
    // Nothing is cached here: every call constructs another use case.
    return new SettingsUseCase(settingsRepositoryProvider.get());
  }

  public static SettingsUseCase_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsUseCase_Factory(settingsRepositoryProvider);
  }

  /**
   * Lets a caller supply the repository directly instead of going through a provider.
   */
  public static SettingsUseCase newSettingsUseCase(SettingsRepository settingsRepository) {
    return new SettingsUseCase(settingsRepository);
  }
}
