/*
 * Constructs ReviewSafetiScoreDetailViewModel instances around a HomeUseCase. The use case comes
 * from the stored Provider when get runs, or from the caller in
 * newReviewSafetiScoreDetailViewModel; both paths end in the same constructor.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore;

import com.evtenor.mysafetipin.domain.HomeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewSafetiScoreDetailViewModel_Factory implements Factory<ReviewSafetiScoreDetailViewModel> {
  private final Provider<HomeUseCase> homeUseCaseProvider;

  public ReviewSafetiScoreDetailViewModel_Factory(Provider<HomeUseCase> homeUseCaseProvider) {
    this.homeUseCaseProvider = homeUseCaseProvider;
  }

  @Override
  public ReviewSafetiScoreDetailViewModel get() {
    // Each call yields a distinct view model; whether the HomeUseCase is shared with other view
    // models depends on the provider.
    return new ReviewSafetiScoreDetailViewModel(homeUseCaseProvider.get());
  }

  public static ReviewSafetiScoreDetailViewModel_Factory create(
      Provider<HomeUseCase> homeUseCaseProvider) {
    return new ReviewSafetiScoreDetailViewModel_Factory(homeUseCaseProvider);
  }

  public static ReviewSafetiScoreDetailViewModel newReviewSafetiScoreDetailViewModel(
      HomeUseCase homeUseCase) {
    return new ReviewSafetiScoreDetailViewModel(homeUseCase);
  }
}
