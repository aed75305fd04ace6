/*
 * Assigns a DaggerViewModelFactory to the mViewModelFactory field of a MyPostDetailsActivity that
 * is already created. The injectMembers method fetches the factory from the Provider given to the
 * constructor or to create, then passes it to the static injectMViewModelFactory. That method only
 * writes the field and can be called on its own when a factory is at hand.
 */
package com.evtenor.mysafetipin.presentation.mypostdetails;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPostDetailsActivity_MembersInjector implements MembersInjector<MyPostDetailsActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public MyPostDetailsActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MyPostDetailsActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new MyPostDetailsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyPostDetailsActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MyPostDetailsActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
