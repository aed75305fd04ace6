/*
 * Puts a DaggerViewModelFactory into a SignupActivity's mViewModelFactory field. injectMembers
 * takes the value from the Provider saved by the constructor and forwards it to the static
 * injectMViewModelFactory, which can also be called alone with a factory the caller already holds.
 */
package com.evtenor.mysafetipin.presentation.signup;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public SignupActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SignupActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new SignupActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    // The provider is consulted once per injection.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SignupActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
