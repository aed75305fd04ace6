/*
 * Creates EditMapUseCase objects from a HomeRepository supplied through a Provider, for Dagger's
 * object graph. get() resolves the repository each time it is called, while newEditMapUseCase
 * takes a repository the caller already holds.
 */
package com.evtenor.mysafetipin.presentation.edit_map;

import com.evtenor.mysafetipin.data.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMapUseCase_Factory implements Factory<EditMapUseCase> {
  private final Provider<HomeRepository> editMapRepositoryProvider;

  public EditMapUseCase_Factory(Provider<HomeRepository> editMapRepositoryProvider) {
    this.editMapRepositoryProvider = editMapRepositoryProvider;
  }

  @Override
  public EditMapUseCase get() {
    // Constructs a fresh use case on every call.
    return new EditMapUseCase(editMapRepositoryProvider.get());
  }

  public static EditMapUseCase_Factory create(Provider<HomeRepository> editMapRepositoryProvider) {
    return new EditMapUseCase_Factory(editMapRepositoryProvider);
  }

  public static EditMapUseCase newEditMapUseCase(HomeRepository editMapRepository) {
    return new EditMapUseCase(editMapRepository);
  }
}
