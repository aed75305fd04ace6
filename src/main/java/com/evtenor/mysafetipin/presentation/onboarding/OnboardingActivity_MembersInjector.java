/*
 * Supplies an OnboardingActivity with its mViewModelFactory after the activity object exists.
 * create wraps the Provider in a new injector, and injectMembers reads the provider and assigns
 * the result through injectMViewModelFactory.
 */
package com.evtenor.mysafetipin.presentation.onboarding;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public OnboardingActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new OnboardingActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnboardingActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    // Overwrites whatever value the field held before, with no checks on the value passed.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
