/*
 * Supplies SubCatUseCase instances for Dagger, taking a SubCatRepository from a stored provider
 * each time one is built.
 */
package com.evtenor.mysafetipin.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubCatUseCase_Factory implements Factory<SubCatUseCase> {
  private final Provider<SubCatRepository> mSubCatRepositoryProvider;

  public SubCatUseCase_Factory(Provider<SubCatRepository> mSubCatRepositoryProvider) {
    this.mSubCatRepositoryProvider = mSubCatRepositoryProvider;
  }

  @Override
  public SubCatUseCase get() {
    // No instance is cached; every call yields a new use case.
    return new SubCatUseCase(mSubCatRepositoryProvider.get());
  }

  public static SubCatUseCase_Factory create(
      Provider<SubCatRepository> mSubCatRepositoryProvider) {
    return new SubCatUseCase_Factory(mSubCatRepositoryProvider);
  }

  /**
   * Direct construction from an existing repository, bypassing the provider.
   */
  public static SubCatUseCase newSubCatUseCase(SubCatRepository repository) {
    return new SubCatUseCase(repository);
  }
}
