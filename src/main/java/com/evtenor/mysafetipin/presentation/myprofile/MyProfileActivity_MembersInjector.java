/*
 * Writes a DaggerViewModelFactory into the mViewModeFactory field of an existing
 * MyProfileActivity. The Provider stored by the constructor or create is queried inside
 * injectMembers. The result goes through the static injectMViewModeFactory, which makes the
 * assignment on its own.
 */
package com.evtenor.mysafetipin.presentation.myprofile;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileActivity_MembersInjector implements MembersInjector<MyProfileActivity> {
  private final Provider<DaggerViewModelFactory> mViewModeFactoryProvider;

  public MyProfileActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    this.mViewModeFactoryProvider = mViewModeFactoryProvider;
  }

  public static MembersInjector<MyProfileActivity> create(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    return new MyProfileActivity_MembersInjector(mViewModeFactoryProvider);
  }

  @Override
  public void injectMembers(MyProfileActivity instance) {
    // The Provider is asked at injection time, not when the injector is built.
    injectMViewModeFactory(instance, mViewModeFactoryProvider.get());
  }

  public static void injectMViewModeFactory(MyProfileActivity instance,
      DaggerViewModelFactory mViewModeFactory) {
    instance.mViewModeFactory = mViewModeFactory;
  }
}
