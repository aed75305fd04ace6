/*
 * Builds CommentsViewModel instances for Dagger, giving each one a CommentsUseCase drawn from a
 * provider.
 */
package com.evtenor.mysafetipin.presentation.comments;

import com.evtenor.mysafetipin.domain.CommentsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  private final Provider<CommentsUseCase> commentsUseCaseProvider;

  public CommentsViewModel_Factory(Provider<CommentsUseCase> commentsUseCaseProvider) {
    this.commentsUseCaseProvider = commentsUseCaseProvider;
  }

  @Override
  public CommentsViewModel get() {
    // Creates a new view model on every call and asks the provider for its use case each time.
    return new CommentsViewModel(commentsUseCaseProvider.get());
  }

  public static CommentsViewModel_Factory create(Provider<CommentsUseCase> commentsUseCaseProvider) {
    return new CommentsViewModel_Factory(commentsUseCaseProvider);
  }

  /**
   * Builds a view model from a use case the caller already has, without going through any
   * provider.
   */
  public static CommentsViewModel newCommentsViewModel(CommentsUseCase commentsUseCase) {
    return new CommentsViewModel(commentsUseCase);
  }
}
