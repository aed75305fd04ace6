/*
 * Supplies SafetyAuditRepository objects to Dagger by fetching an ApiInterface and an AuditDao
 * from their providers and passing both to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;
import com.evtenor.mysafetipin.data.database.dao.AuditDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafetyAuditRepository_Factory implements Factory<SafetyAuditRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AuditDao> auditDaoProvider;

  /**
   * Only stores the two providers; neither the ApiInterface nor the AuditDao is requested until
   * get runs.
   */
  public SafetyAuditRepository_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AuditDao> auditDaoProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.auditDaoProvider = auditDaoProvider;
  }

  /**
   * Asks both providers on each call, ApiInterface before AuditDao, and returns a new repository,
   * so any shared instance has to come from the providers themselves.
   */
  @Override
  public SafetyAuditRepository get() {
    return newSafetyAuditRepository(apiInterfaceProvider.get(), auditDaoProvider.get());
  }

  public static SafetyAuditRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AuditDao> auditDaoProvider) {
    return new SafetyAuditRepository_Factory(apiInterfaceProvider, auditDaoProvider);
  }

  /**
   * Builds the repository from an ApiInterface and AuditDao already in hand, bypassing the
   * providers.
   */
  public static SafetyAuditRepository newSafetyAuditRepository(ApiInterface apiInterface, AuditDao auditDao) {
    return new SafetyAuditRepository(apiInterface, auditDao);
  }
}
