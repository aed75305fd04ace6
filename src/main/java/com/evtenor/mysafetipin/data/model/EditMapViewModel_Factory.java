/*
 * Supplies EditMapViewModel objects to Dagger by asking the held provider for an EditMapUseCase
 * and handing it to the view model's constructor.
 */
package com.evtenor.mysafetipin.data.model;

import com.evtenor.mysafetipin.presentation.edit_map.EditMapUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMapViewModel_Factory implements Factory<EditMapViewModel> {
  private final Provider<EditMapUseCase> editMapUseCaseProvider;

  public EditMapViewModel_Factory(Provider<EditMapUseCase> editMapUseCaseProvider) {
    this.editMapUseCaseProvider = editMapUseCaseProvider;
  }

  /**
   * Builds a new EditMapViewModel on every call; nothing is cached here, so any sharing depends on
   * what the provider returns.
   */
  @Override
  public EditMapViewModel get() {
    return newEditMapViewModel(editMapUseCaseProvider.get());
  }

  public static EditMapViewModel_Factory create(
      Provider<EditMapUseCase> editMapUseCaseProvider) {
    return new EditMapViewModel_Factory(editMapUseCaseProvider);
  }

  /**
   * Lets a caller that already holds a use case build the view model without a provider.
   */
  public static EditMapViewModel newEditMapViewModel(EditMapUseCase editMapUseCase) {
    return new EditMapViewModel(editMapUseCase);
  }
}
