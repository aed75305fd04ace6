/*
 * Builds SafetyAuditViewModel objects around a SafetyAuditUseCase taken from a Provider. get pulls
 * a use case and calls the constructor, while the static create and newSafetyAuditViewModel build
 * the factory or a view model directly from given arguments.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit;

import com.evtenor.mysafetipin.domain.SafetyAuditUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafetyAuditViewModel_Factory implements Factory<SafetyAuditViewModel> {
  private final Provider<SafetyAuditUseCase> safetyAuditUseCaseProvider;

  public SafetyAuditViewModel_Factory(
      Provider<SafetyAuditUseCase> safetyAuditUseCaseProvider) {
    this.safetyAuditUseCaseProvider = safetyAuditUseCaseProvider;
  }

  @Override
  public SafetyAuditViewModel get() {
    // No caching here: every call makes a new view model with whatever the provider returns now.
    return new SafetyAuditViewModel(safetyAuditUseCaseProvider.get());
  }

  public static SafetyAuditViewModel_Factory create(
      Provider<SafetyAuditUseCase> safetyAuditUseCaseProvider) {
    return new SafetyAuditViewModel_Factory(safetyAuditUseCaseProvider);
  }

  public static SafetyAuditViewModel newSafetyAuditViewModel(SafetyAuditUseCase sauc) {
    return new SafetyAuditViewModel(sauc);
  }
}
