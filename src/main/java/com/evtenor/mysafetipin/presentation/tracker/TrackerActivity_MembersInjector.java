/*
 * Sets the mViewModelFactory field of a TrackerActivity. injectMembers draws a
 * DaggerViewModelFactory from the Provider saved by the constructor and gives it to the static
 * injectMViewModelFactory, which assigns it directly to the activity's field.
 */
package com.evtenor.mysafetipin.presentation.tracker;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackerActivity_MembersInjector implements MembersInjector<TrackerActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public TrackerActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TrackerActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new TrackerActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TrackerActivity instance) {
    // Injection happens on an existing instance, so the field is empty until this runs.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TrackerActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
