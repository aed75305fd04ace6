/*
 * Sets the mViewModelFactory field of an existing MyPostActivity to a DaggerViewModelFactory taken
 * from the stored Provider. The activity must exist first, because nothing here constructs it. The
 * static injectMViewModelFactory does the field write that injectMembers delegates to.
 */
package com.evtenor.mysafetipin.presentation.mypost;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPostActivity_MembersInjector implements MembersInjector<MyPostActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public MyPostActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MyPostActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new MyPostActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPostActivity instance) {
    // Calling injectMembers again replaces the field with whatever the Provider returns next.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MyPostActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
