/*
 * Produces OnboardingViewModel objects, taking their OnboardingUseCase from a Provider when get is
 * called rather than when the factory is built.
 */
package com.evtenor.mysafetipin.presentation.onboarding;

import com.evtenor.mysafetipin.domain.OnboardingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<OnboardingUseCase> onboardingUseCaseProvider;

  public OnboardingViewModel_Factory(
      Provider<OnboardingUseCase> onboardingUseCaseProvider) {
    this.onboardingUseCaseProvider = onboardingUseCaseProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return new OnboardingViewModel(onboardingUseCaseProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<OnboardingUseCase> onboardingUseCaseProvider) {
    return new OnboardingViewModel_Factory(onboardingUseCaseProvider);
  }

  /**
   * Bypasses the provider and builds the view model straight from a use case the caller supplies,
   * for callers that resolved it themselves.
   */
  public static OnboardingViewModel newOnboardingViewModel(
      OnboardingUseCase onboardingUseCase) {
    return new OnboardingViewModel(onboardingUseCase);
  }
}
