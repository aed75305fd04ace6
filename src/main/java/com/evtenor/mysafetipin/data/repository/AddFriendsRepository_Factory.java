/*
 * Supplies AddFriendsRepository objects to Dagger: get pulls an ApiInterface from the held
 * provider and hands it to the repository constructor through newAddFriendsRepository.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFriendsRepository_Factory implements Factory<AddFriendsRepository> {
  private final Provider<ApiInterface> apiInterfaceAddFriendsProvider;

  public AddFriendsRepository_Factory(Provider<ApiInterface> apiInterfaceAddFriendsProvider) {
    this.apiInterfaceAddFriendsProvider = apiInterfaceAddFriendsProvider;
  }

  /**
   * Every call asks the provider for an ApiInterface and builds a new repository, so any single
   * shared instance has to come from the surrounding setup.
   */
  @Override
  public AddFriendsRepository get() {
    return newAddFriendsRepository(apiInterfaceAddFriendsProvider.get());
  }

  public static AddFriendsRepository_Factory create(
      Provider<ApiInterface> apiInterfaceAddFriendsProvider) {
    return new AddFriendsRepository_Factory(apiInterfaceAddFriendsProvider);
  }

  /**
   * Builds the repository from an ApiInterface the caller already holds.
   */
  public static AddFriendsRepository newAddFriendsRepository(ApiInterface apiInterfaceAddFriends) {
    return new AddFriendsRepository(apiInterfaceAddFriends);
  }
}
