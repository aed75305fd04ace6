/*
 * Injects a DaggerViewModelFactory into the mViewModelFactory field of a
 * NotificationSettingsActivity that already exists. The held Provider is read only when
 * injectMembers runs, not at construction, so building this injector does not yet produce a
 * factory.
 */
package com.evtenor.mysafetipin.presentation.notification;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingsActivity_MembersInjector implements
    MembersInjector<NotificationSettingsActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public NotificationSettingsActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NotificationSettingsActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new NotificationSettingsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field with a plain assignment from another class, so mViewModelFactory must stay
   * visible within this package and cannot be private.
   */
  public static void injectMViewModelFactory(NotificationSettingsActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
