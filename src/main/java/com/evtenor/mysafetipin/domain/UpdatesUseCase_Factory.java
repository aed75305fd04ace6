/*
 * Builds UpdatesUseCase instances for Dagger from a stored UpdatesRepository provider, resolving
 * the repository only when get runs.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.UpdatesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatesUseCase_Factory implements Factory<UpdatesUseCase> {
  private final Provider<UpdatesRepository> updateRepositoryProvider;

  public UpdatesUseCase_Factory(Provider<UpdatesRepository> updateRepositoryProvider) {
    this.updateRepositoryProvider = updateRepositoryProvider;
  }

  @Override
  public UpdatesUseCase get() {
    // A fresh use case comes back on each call; whether the repository is shared is decided by the
    // provider, not here.
    return new UpdatesUseCase(updateRepositoryProvider.get());
  }

  public static UpdatesUseCase_Factory create(Provider<UpdatesRepository> updateRepositoryProvider) {
    return new UpdatesUseCase_Factory(updateRepositoryProvider);
  }

  /**
   * Skips the provider for callers holding a repository.
   */
  public static UpdatesUseCase newUpdatesUseCase(UpdatesRepository updateRepository) {
    return new UpdatesUseCase(updateRepository);
  }
}
