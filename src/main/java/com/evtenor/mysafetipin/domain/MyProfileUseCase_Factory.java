/*
 * Provides MyProfileUseCase to Dagger. get() asks the provider for a MyProfileRepository and
 * builds the use case through newMyProfileUseCase, so a new use case appears on each request.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.MyProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileUseCase_Factory implements Factory<MyProfileUseCase> {
  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  public MyProfileUseCase_Factory(Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  @Override
  public MyProfileUseCase get() {
    return newMyProfileUseCase(myProfileRepositoryProvider.get());
  }

  /**
   * Stores the provider without calling it, so no repository is created yet.
   */
  public static MyProfileUseCase_Factory create(Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new MyProfileUseCase_Factory(myProfileRepositoryProvider);
  }

  public static MyProfileUseCase newMyProfileUseCase(MyProfileRepository myProfileRepository) {
    return new MyProfileUseCase(myProfileRepository);
  }
}
