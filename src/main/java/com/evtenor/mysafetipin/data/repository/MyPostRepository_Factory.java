/*
 * Supplies MyPostRepository objects to Dagger by taking an ApiInterface and an AuditDao from their
 * providers and passing both to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;
import com.evtenor.mysafetipin.data.database.dao.AuditDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPostRepository_Factory implements Factory<MyPostRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AuditDao> auditDaoProvider;

  /**
   * Holds the two providers until get runs; neither dependency is fetched at construction time.
   */
  public MyPostRepository_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AuditDao> auditDaoProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.auditDaoProvider = auditDaoProvider;
  }

  /**
   * Queries both providers on every call, ApiInterface first and then AuditDao, and returns a new
   * repository each time.
   */
  @Override
  public MyPostRepository get() {
    return newMyPostRepository(apiInterfaceProvider.get(), auditDaoProvider.get());
  }

  public static MyPostRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AuditDao> auditDaoProvider) {
    return new MyPostRepository_Factory(apiInterfaceProvider, auditDaoProvider);
  }

  /**
   * Builds the repository from an ApiInterface and an AuditDao the caller already holds, with no
   * providers involved.
   */
  public static MyPostRepository newMyPostRepository(ApiInterface apiInterface, AuditDao auditDao) {
    return new MyPostRepository(apiInterface, auditDao);
  }
}
