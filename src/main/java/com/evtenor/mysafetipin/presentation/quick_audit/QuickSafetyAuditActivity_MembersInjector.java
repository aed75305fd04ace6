/*
 * Injects the viewModelFactory field of a QuickSafetyAuditActivity from a Provider of
 * DaggerViewModelFactory. The injector keeps only the provider; each injectMembers call fetches a
 * factory and assigns it via injectViewModelFactory, replacing any earlier value.
 */
package com.evtenor.mysafetipin.presentation.quick_audit;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickSafetyAuditActivity_MembersInjector implements MembersInjector<QuickSafetyAuditActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public QuickSafetyAuditActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QuickSafetyAuditActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new QuickSafetyAuditActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuickSafetyAuditActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable without any provider, for example to set a specific factory on an activity directly.
   */
  public static void injectViewModelFactory(QuickSafetyAuditActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
