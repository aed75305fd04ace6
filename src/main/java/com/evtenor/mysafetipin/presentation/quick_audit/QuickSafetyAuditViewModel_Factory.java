/*
 * Creates QuickSafetyAuditViewModel objects from a QuickAuditInterfaceUseCase held behind a
 * Provider. get reads the provider and constructs a new view model each time; create builds the
 * factory around a provider, and newQuickSafetyAuditViewModel skips the provider entirely.
 */
package com.evtenor.mysafetipin.presentation.quick_audit;

import com.evtenor.mysafetipin.domain.QuickAuditInterfaceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickSafetyAuditViewModel_Factory implements Factory<QuickSafetyAuditViewModel> {
  private final Provider<QuickAuditInterfaceUseCase> quickAuditUseCaseProvider;

  public QuickSafetyAuditViewModel_Factory(
      Provider<QuickAuditInterfaceUseCase> quickAuditUseCaseProvider) {
    this.quickAuditUseCaseProvider = quickAuditUseCaseProvider;
  }

  @Override
  public QuickSafetyAuditViewModel get() {
    // The provider is read on each call; this factory caches neither the use case nor the view
    // model.
    return new QuickSafetyAuditViewModel(quickAuditUseCaseProvider.get());
  }

  public static QuickSafetyAuditViewModel_Factory create(
      Provider<QuickAuditInterfaceUseCase> quickAuditUseCaseProvider) {
    return new QuickSafetyAuditViewModel_Factory(quickAuditUseCaseProvider);
  }

  public static QuickSafetyAuditViewModel newQuickSafetyAuditViewModel(
      QuickAuditInterfaceUseCase quickAuditInterfaceUseCase) {
    return new QuickSafetyAuditViewModel(quickAuditInterfaceUseCase);
  }
}
