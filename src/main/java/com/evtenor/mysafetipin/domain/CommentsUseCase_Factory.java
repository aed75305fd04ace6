/*
 * Dagger factory that builds CommentsUseCase from a CommentsRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.CommentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsUseCase_Factory implements Factory<CommentsUseCase> {
  private final Provider<CommentsRepository> commentsRepositoryProvider;

  public CommentsUseCase_Factory(Provider<CommentsRepository> commentsRepositoryProvider) {
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  /**
   * Resolves the provider on every call and returns a new use case around whatever repository it
   * supplies.
   */
  @Override
  public CommentsUseCase get() {
    return newCommentsUseCase(commentsRepositoryProvider.get());
  }

  /**
   * Keeps the provider only; the repository is not requested until get runs.
   */
  public static CommentsUseCase_Factory create(Provider<CommentsRepository> commentsRepositoryProvider) {
    return new CommentsUseCase_Factory(commentsRepositoryProvider);
  }

  public static CommentsUseCase newCommentsUseCase(CommentsRepository commentsRepository) {
    return new CommentsUseCase(commentsRepository);
  }
}
