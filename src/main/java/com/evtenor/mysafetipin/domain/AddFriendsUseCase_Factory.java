/*
 * Dagger factory that creates AddFriendsUseCase from an AddFriendsRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.AddFriendsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFriendsUseCase_Factory implements Factory<AddFriendsUseCase> {
  private final Provider<AddFriendsRepository> addFriendsRepositoryProvider;

  public AddFriendsUseCase_Factory(Provider<AddFriendsRepository> addFriendsRepositoryProvider) {
    this.addFriendsRepositoryProvider = addFriendsRepositoryProvider;
  }

  /**
   * Each call resolves the repository provider and wraps the result in a new use case, so the
   * chain of providers runs again on every call.
   */
  @Override
  public AddFriendsUseCase get() {
    return newAddFriendsUseCase(addFriendsRepositoryProvider.get());
  }

  public static AddFriendsUseCase_Factory create(Provider<AddFriendsRepository> addFriendsRepositoryProvider) {
    return new AddFriendsUseCase_Factory(addFriendsRepositoryProvider);
  }

  /**
   * Direct constructor path for callers that already own a repository.
   */
  public static AddFriendsUseCase newAddFriendsUseCase(AddFriendsRepository addFriendsRepository) {
    return new AddFriendsUseCase(addFriendsRepository);
  }
}
