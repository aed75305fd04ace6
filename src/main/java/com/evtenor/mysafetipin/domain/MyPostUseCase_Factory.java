/*
 * Creates MyPostUseCase objects for Dagger by taking a MyPostRepository from the stored provider
 * at each get() and handing it to the constructor.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.MyPostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPostUseCase_Factory implements Factory<MyPostUseCase> {
  private final Provider<MyPostRepository> myPostRepositoryProvider;

  public MyPostUseCase_Factory(Provider<MyPostRepository> myPostRepositoryProvider) {
    this.myPostRepositoryProvider = myPostRepositoryProvider;
  }

  @Override
  public MyPostUseCase get() {
    return newMyPostUseCase(myPostRepositoryProvider.get());
  }

  public static MyPostUseCase_Factory create(Provider<MyPostRepository> myPostRepositoryProvider) {
    return new MyPostUseCase_Factory(myPostRepositoryProvider);
  }

  /**
   * Skips the provider entirely, for callers that already have a repository, such as tests.
   */
  public static MyPostUseCase newMyPostUseCase(MyPostRepository myPostRepository) {
    return new MyPostUseCase(myPostRepository);
  }
}
