/*
 * Fills the mViewModelFactory field of a CommentsActivity with a DaggerViewModelFactory taken from
 * a provider.
 */
package com.evtenor.mysafetipin.presentation.comments;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsActivity_MembersInjector implements MembersInjector<CommentsActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public CommentsActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CommentsActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new CommentsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CommentsActivity instance) {
    // Calls get on the provider at every injection, so the activity receives whatever instance the
    // provider yields at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so mViewModelFactory must stay non-private for code in this package
   * to reach it.
   */
  public static void injectMViewModelFactory(CommentsActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
