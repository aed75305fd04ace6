/*
 * Sets the mViewModelProvider field of a LoginEmailActivity, which despite its name holds a
 * DaggerViewModelFactory, from a stored Provider so Dagger can inject an existing activity.
 */
package com.evtenor.mysafetipin.presentation.login;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginEmailActivity_MembersInjector implements MembersInjector<LoginEmailActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelProvider;

  public LoginEmailActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelProvider) {
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<LoginEmailActivity> create(
      Provider<DaggerViewModelFactory> mViewModelProvider) {
    return new LoginEmailActivity_MembersInjector(mViewModelProvider);
  }

  @Override
  public void injectMembers(LoginEmailActivity instance) {
    // The factory is taken from the provider at injection time, once per injected activity.
    injectMViewModelProvider(instance, mViewModelProvider.get());
  }

  public static void injectMViewModelProvider(
      LoginEmailActivity instance, DaggerViewModelFactory mViewModelProvider) {
    // Writes the field directly, so it must stay non-private and in this package.
    instance.mViewModelProvider = mViewModelProvider;
  }
}
