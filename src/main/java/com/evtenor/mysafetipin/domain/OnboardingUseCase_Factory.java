/*
 * Supplies OnboardingUseCase to Dagger. Each get() takes an OnboardingRepository from the stored
 * provider and passes it to newOnboardingUseCase, so every request returns a new use case.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.OnboardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingUseCase_Factory implements Factory<OnboardingUseCase> {
  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  public OnboardingUseCase_Factory(Provider<OnboardingRepository> onboardingRepositoryProvider) {
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
  }

  @Override
  public OnboardingUseCase get() {
    return newOnboardingUseCase(onboardingRepositoryProvider.get());
  }

  /**
   * Wraps the provider as it is; nothing is fetched until get() runs.
   */
  public static OnboardingUseCase_Factory create(Provider<OnboardingRepository> onboardingRepositoryProvider) {
    return new OnboardingUseCase_Factory(onboardingRepositoryProvider);
  }

  public static OnboardingUseCase newOnboardingUseCase(OnboardingRepository onboardingRepository) {
    return new OnboardingUseCase(onboardingRepository);
  }
}
