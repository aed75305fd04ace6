/*
 * Supplies NotificationRepository objects to Dagger: get takes an ApiInterface from the held
 * provider and passes it through newNotificationRepository to the constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public NotificationRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Builds a new repository on every call after asking the provider again; nothing is reused here.
   */
  @Override
  public NotificationRepository get() {
    return newNotificationRepository(apiInterfaceProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new NotificationRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Lets a caller that already holds an ApiInterface build the repository without a provider.
   */
  public static NotificationRepository newNotificationRepository(ApiInterface apiInterface) {
    return new NotificationRepository(apiInterface);
  }
}
