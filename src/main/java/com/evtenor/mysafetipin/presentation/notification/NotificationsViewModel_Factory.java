/*
 * Builds NotificationsViewModel instances, each with a NotificationSettingsUseCase drawn from a
 * stored Provider. get resolves the use case at call time and constructs the view model;
 * newNotificationsViewModel does the same with a use case the caller already holds.
 */
package com.evtenor.mysafetipin.presentation.notification;

import com.evtenor.mysafetipin.domain.NotificationSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationSettingsUseCase> notificationSettingsUseCaseProvider;

  public NotificationsViewModel_Factory(
      Provider<NotificationSettingsUseCase> notificationSettingsUseCaseProvider) {
    this.notificationSettingsUseCaseProvider = notificationSettingsUseCaseProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // A new view model is made on every get call; whether the use case is shared between them
    // depends on what the provider returns.
    return new NotificationsViewModel(notificationSettingsUseCaseProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationSettingsUseCase> notificationSettingsUseCaseProvider) {
    return new NotificationsViewModel_Factory(notificationSettingsUseCaseProvider);
  }

  public static NotificationsViewModel newNotificationsViewModel(
      NotificationSettingsUseCase notificationSettingsUseCase) {
    return new NotificationsViewModel(notificationSettingsUseCase);
  }
}
