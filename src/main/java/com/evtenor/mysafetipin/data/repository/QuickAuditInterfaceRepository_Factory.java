/*
 * Supplies QuickAuditInterfaceRepository objects to Dagger from two ApiInterface providers, a
 * plain one and a score one, whose results go to the repository constructor in that order.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickAuditInterfaceRepository_Factory implements Factory<QuickAuditInterfaceRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<ApiInterface> apiInterfaceScoreProvider;

  /**
   * Both parameters are Provider<ApiInterface>, so swapping them compiles without complaint but
   * gives the repository each interface in the other's slot; callers must keep the plain provider
   * first.
   */
  public QuickAuditInterfaceRepository_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.apiInterfaceScoreProvider = apiInterfaceScoreProvider;
  }

  /**
   * On every call both providers are asked again, plain first and then score, and a new repository
   * is built from the two results.
   */
  @Override
  public QuickAuditInterfaceRepository get() {
    return newQuickAuditInterfaceRepository(apiInterfaceProvider.get(), apiInterfaceScoreProvider.get());
  }

  public static QuickAuditInterfaceRepository_Factory create(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    return new QuickAuditInterfaceRepository_Factory(apiInterfaceProvider, apiInterfaceScoreProvider);
  }

  /**
   * The first ApiInterface fills the plain slot and the second the score slot; the compiler cannot
   * tell them apart.
   */
  public static QuickAuditInterfaceRepository newQuickAuditInterfaceRepository(ApiInterface apiInterface,
      ApiInterface apiInterfaceScore) {
    return new QuickAuditInterfaceRepository(apiInterface, apiInterfaceScore);
  }
}
