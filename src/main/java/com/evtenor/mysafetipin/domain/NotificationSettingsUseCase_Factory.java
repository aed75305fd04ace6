/*
 * Builds NotificationSettingsUseCase for Dagger from a NotificationRepository, which get() fetches
 * from the stored provider on every call before constructing a new use case with
 * newNotificationSettingsUseCase.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsUseCase_Factory implements Factory<NotificationSettingsUseCase> {
  /**
   * Although the field name says settings repository, the provider's type is
   * NotificationRepository.
   */
  private final Provider<NotificationRepository> notificationSettingsRepositoryProvider;

  public NotificationSettingsUseCase_Factory(Provider<NotificationRepository> notificationSettingsRepositoryProvider) {
    this.notificationSettingsRepositoryProvider = notificationSettingsRepositoryProvider;
  }

  @Override
  public NotificationSettingsUseCase get() {
    return newNotificationSettingsUseCase(notificationSettingsRepositoryProvider.get());
  }

  public static NotificationSettingsUseCase_Factory create(Provider<NotificationRepository> notificationSettingsRepositoryProvider) {
    return new NotificationSettingsUseCase_Factory(notificationSettingsRepositoryProvider);
  }

  /**
   * The static route takes a repository directly and involves no provider.
   */
  public static NotificationSettingsUseCase newNotificationSettingsUseCase(NotificationRepository notificationSettingsRepository) {
    return new NotificationSettingsUseCase(notificationSettingsRepository);
  }
}
