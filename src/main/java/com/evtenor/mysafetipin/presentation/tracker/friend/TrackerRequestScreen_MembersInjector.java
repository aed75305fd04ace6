package com.evtenor.mysafetipin.presentation.tracker.friend;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class TrackerRequestScreen_MembersInjector implements MembersInjector<TrackerRequestScreen> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public TrackerRequestScreen_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TrackerRequestScreen> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new TrackerRequestScreen_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TrackerRequestScreen instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      TrackerRequestScreen instance, DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
