/*
 * Sets the view-model factory field on an UpdatesActivity for Dagger. The injector keeps a
 * provider. On each call, injectMembers asks that provider for a DaggerViewModelFactory and passes
 * it to the static injectMViewModelFactory, which writes it straight into the activity's field.
 */
package com.evtenor.mysafetipin.presentation.updates;

import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatesActivity_MembersInjector implements MembersInjector<UpdatesActivity> {
  private final Provider<DaggerViewModelFactory> mViewModelFactoryProvider;

  public UpdatesActivity_MembersInjector(Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<UpdatesActivity> create(
      Provider<DaggerViewModelFactory> mViewModelFactoryProvider) {
    return new UpdatesActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpdatesActivity instance) {
    // The instance must not be null, because the field write in injectMViewModelFactory
    // dereferences it.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(UpdatesActivity instance,
      DaggerViewModelFactory mViewModelFactory) {
    // Writes the field directly, so the field must be accessible from this package and cannot be
    // private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
