/*
 * Assigns a DaggerViewModelFactory to the viewModelFactory field of a ReviewSafetiscoreActivity
 * instance that already exists. injectMembers draws the value from the held Provider and delegates
 * to injectViewModelFactory, which performs the assignment.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewSafetiscoreActivity_MembersInjector implements MembersInjector<ReviewSafetiscoreActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public ReviewSafetiscoreActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReviewSafetiscoreActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new ReviewSafetiscoreActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReviewSafetiscoreActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct field write from another class, so viewModelFactory must be reachable from this
   * package; any previous value is replaced.
   */
  public static void injectViewModelFactory(ReviewSafetiscoreActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
