/*
 * Writes a DaggerViewModelFactory into the mViewModelFactory field of a SignUpWithEmailActivity.
 * The Provider saved at construction is queried inside injectMembers, and the result goes through
 * the static injectMViewModelFactory, which does the actual field assignment.
 */
package com.evtenor.mysafetipin.presentation.signupwithemail;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpWithEmailActivity_MembersInjector implements MembersInjector<SignUpWithEmailActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public SignUpWithEmailActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SignUpWithEmailActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new SignUpWithEmailActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUpWithEmailActivity instance) {
    // Nothing is checked before assignment, so a null from the provider would be stored as is.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SignUpWithEmailActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
