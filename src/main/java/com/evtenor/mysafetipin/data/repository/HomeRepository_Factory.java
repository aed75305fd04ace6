/*
 * Supplies HomeRepository objects to Dagger from two ApiInterface providers, a plain one and a
 * score one, whose results go to the repository constructor in that order.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<ApiInterface> apiInterfaceScoreProvider;

  /**
   * Both parameters have the same type, so swapping them still compiles but hands the repository
   * the wrong ApiInterface in each slot; the order must match the create call.
   */
  public HomeRepository_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.apiInterfaceScoreProvider = apiInterfaceScoreProvider;
  }

  /**
   * Asks each provider for an ApiInterface on every call, plain one first, and builds a new
   * repository.
   */
  @Override
  public HomeRepository get() {
    return newHomeRepository(apiInterfaceProvider.get(), apiInterfaceScoreProvider.get());
  }

  public static HomeRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<ApiInterface> apiInterfaceScoreProvider) {
    return new HomeRepository_Factory(apiInterfaceProvider, apiInterfaceScoreProvider);
  }

  /**
   * The first argument is the plain ApiInterface and the second is the score one; the compiler
   * cannot catch a swap.
   */
  public static HomeRepository newHomeRepository(ApiInterface apiInterface,
      ApiInterface apiInterfaceScore) {
    return new HomeRepository(apiInterface, apiInterfaceScore);
  }
}
