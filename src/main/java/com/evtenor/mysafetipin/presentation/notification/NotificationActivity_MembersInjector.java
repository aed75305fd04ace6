/*
 * Sets the mViewModelFactory field of an already built NotificationActivity from a Provider of
 * DaggerViewModelFactory. The provider is stored at construction; injectMembers fetches a value
 * and passes it to the static setter, which can also be called on its own with a ready factory.
 */
package com.evtenor.mysafetipin.presentation.notification;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public NotificationActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new NotificationActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // The provider is asked once per call, so a second injection fetches again and overwrites the
    // field.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NotificationActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
