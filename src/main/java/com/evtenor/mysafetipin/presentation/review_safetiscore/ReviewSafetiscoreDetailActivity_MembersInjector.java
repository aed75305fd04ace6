/*
 * Gives a ReviewSafetiscoreDetailActivity its viewModelFactory from a Provider of
 * DaggerViewModelFactory. Construction or create only stores the provider; injectMembers fetches a
 * factory per call and hands it to the static injectViewModelFactory, which callers may also use
 * with a factory they already have.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewSafetiscoreDetailActivity_MembersInjector implements
    MembersInjector<ReviewSafetiscoreDetailActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public ReviewSafetiscoreDetailActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReviewSafetiscoreDetailActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new ReviewSafetiscoreDetailActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReviewSafetiscoreDetailActivity instance) {
    // Calling this again re-reads the provider and overwrites the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ReviewSafetiscoreDetailActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
