/*
 * Sets the mViewModelFactory field of a SearchPlaceActivity from a stored Provider. injectMembers
 * fetches a DaggerViewModelFactory and passes it to the static injectMViewModelFactory, which
 * assigns the field directly, so the field must be reachable from this package.
 */
package com.evtenor.mysafetipin.presentation.searchplace;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPlaceActivity_MembersInjector implements MembersInjector<SearchPlaceActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public SearchPlaceActivity_MembersInjector(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SearchPlaceActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new SearchPlaceActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchPlaceActivity instance) {
    // The factory value is fetched at injection time, not when this injector was built.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SearchPlaceActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
