/*
 * Supplies UpdatesViewModel objects to Dagger by fetching an UpdatesUseCase from the stored
 * provider and passing it to the constructor.
 */
package com.evtenor.mysafetipin.data.model;

import com.evtenor.mysafetipin.domain.UpdatesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatesViewModel_Factory implements Factory<UpdatesViewModel> {
  private final Provider<UpdatesUseCase> updatesUseCaseProvider;

  public UpdatesViewModel_Factory(Provider<UpdatesUseCase> updatesUseCaseProvider) {
    this.updatesUseCaseProvider = updatesUseCaseProvider;
  }

  /**
   * Queries the provider and builds a new view model on every call, with no caching in this class.
   */
  @Override
  public UpdatesViewModel get() {
    return newUpdatesViewModel(updatesUseCaseProvider.get());
  }

  public static UpdatesViewModel_Factory create(
      Provider<UpdatesUseCase> updatesUseCaseProvider) {
    return new UpdatesViewModel_Factory(updatesUseCaseProvider);
  }

  /**
   * Builds the view model straight from a given use case, skipping the provider.
   */
  public static UpdatesViewModel newUpdatesViewModel(UpdatesUseCase updatesUseCase) {
    return new UpdatesViewModel(updatesUseCase);
  }
}
