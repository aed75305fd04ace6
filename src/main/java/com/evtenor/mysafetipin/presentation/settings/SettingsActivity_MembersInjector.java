/*
 * Assigns a DaggerViewModelFactory to the mViewModelFactory field of a SettingsActivity. The
 * constructor keeps a Provider, injectMembers pulls one value from it and hands it to the static
 * injectMViewModelFactory, which writes the field with a plain assignment.
 */
package com.evtenor.mysafetipin.presentation.settings;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public SettingsActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new SettingsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Any earlier value in the field is overwritten on each call.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SettingsActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
