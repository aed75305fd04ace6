package com.evtenor.mysafetipin.presentation.tracker.friend;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class AddFriendsActivity_MembersInjector implements MembersInjector<AddFriendsActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public AddFriendsActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AddFriendsActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new AddFriendsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddFriendsActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      AddFriendsActivity instance, DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
