/*
 * Creates MyPostDetailsViewModel objects from a MyPostUseCase. The get method draws the use case
 * from the Provider, while newMyPostDetailsViewModel takes one directly.
 */
package com.evtenor.mysafetipin.presentation.mypostdetails;

import com.evtenor.mysafetipin.domain.MyPostUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPostDetailsViewModel_Factory implements Factory<MyPostDetailsViewModel> {
  /**
   * The helpUseCaseProvider field holds a Provider of MyPostUseCase, and get asks it for a use
   * case once for each view model it builds.
   */
  private final Provider<MyPostUseCase> helpUseCaseProvider;

  public MyPostDetailsViewModel_Factory(Provider<MyPostUseCase> helpUseCaseProvider) {
    this.helpUseCaseProvider = helpUseCaseProvider;
  }

  @Override
  public MyPostDetailsViewModel get() {
    return new MyPostDetailsViewModel(helpUseCaseProvider.get());
  }

  public static MyPostDetailsViewModel_Factory create(
      Provider<MyPostUseCase> helpUseCaseProvider) {
    return new MyPostDetailsViewModel_Factory(helpUseCaseProvider);
  }

  public static MyPostDetailsViewModel newMyPostDetailsViewModel(MyPostUseCase myPostUseCase) {
    return new MyPostDetailsViewModel(myPostUseCase);
  }
}
