/*
 * Fills the mViewModelFactory field of a VerifyCodeActivity. The provider given at construction is
 * kept, and each injectMembers call draws one DaggerViewModelFactory from it. The factory is
 * stored through the static injectMViewModelFactory, so the field stays unset until injectMembers
 * or that method runs.
 */
package com.evtenor.mysafetipin.presentation.verifycode;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeActivity_MembersInjector implements MembersInjector<VerifyCodeActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public VerifyCodeActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<VerifyCodeActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new VerifyCodeActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VerifyCodeActivity instance) {
    // The instance must not be null; otherwise the field write in injectMViewModelFactory throws a
    // NullPointerException.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(VerifyCodeActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
