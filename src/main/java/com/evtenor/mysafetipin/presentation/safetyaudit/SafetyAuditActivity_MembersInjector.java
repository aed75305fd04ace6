/*
 * Fills the view-model factory field of a SafetyAuditActivity after the activity exists. The
 * Provider handed to the constructor is kept, injectMembers asks it for a DaggerViewModelFactory,
 * and the static injectViewModelFactory writes that value straight into the field.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafetyAuditActivity_MembersInjector implements MembersInjector<SafetyAuditActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public SafetyAuditActivity_MembersInjector(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SafetyAuditActivity> create(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new SafetyAuditActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SafetyAuditActivity instance) {
    // Each call draws from the provider again; whether the same factory object comes back depends
    // on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SafetyAuditActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
