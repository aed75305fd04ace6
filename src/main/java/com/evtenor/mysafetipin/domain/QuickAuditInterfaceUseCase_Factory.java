/*
 * Supplies QuickAuditInterfaceUseCase instances under Dagger's Factory interface and keeps just a
 * provider of the repository the use case needs. create only stores that provider, so no
 * repository is requested until get runs.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.QuickAuditInterfaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickAuditInterfaceUseCase_Factory implements Factory<QuickAuditInterfaceUseCase> {
  private final Provider<QuickAuditInterfaceRepository> mQuickAuditInterfaceRepositoryProvider;

  public QuickAuditInterfaceUseCase_Factory(
      Provider<QuickAuditInterfaceRepository> mQuickAuditInterfaceRepositoryProvider) {
    this.mQuickAuditInterfaceRepositoryProvider = mQuickAuditInterfaceRepositoryProvider;
  }

  @Override
  public QuickAuditInterfaceUseCase get() {
    // Each call asks the provider for a repository and builds a fresh use case around it, so two
    // calls return two distinct use case objects.
    return new QuickAuditInterfaceUseCase(mQuickAuditInterfaceRepositoryProvider.get());
  }

  public static QuickAuditInterfaceUseCase_Factory create(
      Provider<QuickAuditInterfaceRepository> mQuickAuditInterfaceRepositoryProvider) {
    return new QuickAuditInterfaceUseCase_Factory(mQuickAuditInterfaceRepositoryProvider);
  }

  /**
   * Builds straight from a repository the caller already holds, with no provider involved.
   */
  public static QuickAuditInterfaceUseCase newQuickAuditInterfaceUseCase(
      QuickAuditInterfaceRepository qAIRepository) {
    return new QuickAuditInterfaceUseCase(qAIRepository);
  }
}
