/*
 * Fills the mViewModelFactory field of a LoginPhoneActivity with a DaggerViewModelFactory obtained
 * from a stored Provider, so Dagger can inject an activity after the system has created it.
 */
package com.evtenor.mysafetipin.presentation.login;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPhoneActivity_MembersInjector implements MembersInjector<LoginPhoneActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public LoginPhoneActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LoginPhoneActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new LoginPhoneActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginPhoneActivity instance) {
    // Fetches the factory from the provider on each injection rather than when this injector is
    // constructed.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      LoginPhoneActivity instance, DaggerViewModelFactory mViewModelFactory) {
    // Static so code holding a resolved factory can assign it without a provider; needs the field
    // to be non-private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
