/*
 * Supplies a MyUserProfile with its DaggerViewModelFactory through the field mViewModeFactory.
 * injectMembers takes one factory from the stored provider and passes it to the static
 * injectMViewModeFactory, which assigns it. That static method can also be called on its own with
 * a factory that is already built.
 */
package com.evtenor.mysafetipin.presentation.userProfile;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyUserProfile_MembersInjector implements MembersInjector<MyUserProfile> {
  private final Provider<DaggerViewModelFactory> mViewModeFactoryProvider;

  public MyUserProfile_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    this.mViewModeFactoryProvider = mViewModeFactoryProvider;
  }

  public static MembersInjector<MyUserProfile> create(
      Provider<DaggerViewModelFactory> mViewModeFactoryProvider) {
    return new MyUserProfile_MembersInjector(mViewModeFactoryProvider);
  }

  @Override
  public void injectMembers(MyUserProfile instance) {
    injectMViewModeFactory(instance, mViewModeFactoryProvider.get());
  }

  public static void injectMViewModeFactory(MyUserProfile instance,
      DaggerViewModelFactory mViewModeFactory) {
    // A plain field write with no null check, so a null factory is stored as it is.
    instance.mViewModeFactory = mViewModeFactory;
  }
}
