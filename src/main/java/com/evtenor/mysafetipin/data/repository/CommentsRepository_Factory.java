/*
 * Supplies CommentsRepository objects to Dagger by taking an ApiInterface from the stored provider
 * and passing it to the repository constructor.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsRepository_Factory implements Factory<CommentsRepository> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public CommentsRepository_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Queries the provider and constructs a new repository on each call; this class keeps nothing
   * between calls.
   */
  @Override
  public CommentsRepository get() {
    return newCommentsRepository(apiInterfaceProvider.get());
  }

  public static CommentsRepository_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new CommentsRepository_Factory(apiInterfaceProvider);
  }

  /**
   * Direct construction path when an ApiInterface is already at hand.
   */
  public static CommentsRepository newCommentsRepository(ApiInterface apiInterface) {
    return new CommentsRepository(apiInterface);
  }
}
