/*
 * Constructs ReviewSafetiScoreViewModel instances around a HomeUseCase, the same dependency type
 * the detail view model's factory in this package takes. get resolves it from the stored Provider;
 * newReviewSafetiScoreViewModel takes one directly.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore;

import com.evtenor.mysafetipin.domain.HomeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewSafetiScoreViewModel_Factory implements Factory<ReviewSafetiScoreViewModel> {
  private final Provider<HomeUseCase> homeUseCaseProvider;

  /**
   * Stores the provider only; no use case is obtained until get is called.
   */
  public ReviewSafetiScoreViewModel_Factory(Provider<HomeUseCase> homeUseCaseProvider) {
    this.homeUseCaseProvider = homeUseCaseProvider;
  }

  @Override
  public ReviewSafetiScoreViewModel get() {
    return new ReviewSafetiScoreViewModel(homeUseCaseProvider.get());
  }

  public static ReviewSafetiScoreViewModel_Factory create(
      Provider<HomeUseCase> homeUseCaseProvider) {
    return new ReviewSafetiScoreViewModel_Factory(homeUseCaseProvider);
  }

  public static ReviewSafetiScoreViewModel newReviewSafetiScoreViewModel(HomeUseCase homeUseCase) {
    return new ReviewSafetiScoreViewModel(homeUseCase);
  }
}
