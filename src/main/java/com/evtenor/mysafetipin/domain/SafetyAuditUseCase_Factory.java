/*
 * Creates SafetyAuditUseCase objects for Dagger, holding a provider of SafetyAuditRepository and
 * putting off the repository lookup until get is called.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.SafetyAuditRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafetyAuditUseCase_Factory implements Factory<SafetyAuditUseCase> {
  private final Provider<SafetyAuditRepository> safetyAuditRepositoryProvider;

  public SafetyAuditUseCase_Factory(
      Provider<SafetyAuditRepository> safetyAuditRepositoryProvider) {
    this.safetyAuditRepositoryProvider = safetyAuditRepositoryProvider;
  }

  @Override
  public SafetyAuditUseCase get() {
    // A new use case is built on every call; whether the repository inside is shared depends on
    // what the provider hands back.
    return new SafetyAuditUseCase(safetyAuditRepositoryProvider.get());
  }

  public static SafetyAuditUseCase_Factory create(
      Provider<SafetyAuditRepository> safetyAuditRepositoryProvider) {
    return new SafetyAuditUseCase_Factory(safetyAuditRepositoryProvider);
  }

  /**
   * Static path for callers that already have a repository.
   */
  public static SafetyAuditUseCase newSafetyAuditUseCase(SafetyAuditRepository SARepository) {
    return new SafetyAuditUseCase(SARepository);
  }
}
