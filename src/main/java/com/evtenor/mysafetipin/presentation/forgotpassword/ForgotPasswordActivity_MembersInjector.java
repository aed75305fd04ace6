/*
 * Assigns a DaggerViewModelFactory to the mViewModelFactory field of a ForgotPasswordActivity.
 * injectMembers reads the provider once and calls the static injectMViewModelFactory, which writes
 * the field. The same static method lets callers inject a factory they already hold without going
 * through a provider.
 */
package com.evtenor.mysafetipin.presentation.forgotpassword;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector
    implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public ForgotPasswordActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new ForgotPasswordActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // Each call asks the provider again, so the binding's scope decides whether activities share
    // one factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      ForgotPasswordActivity instance, DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
