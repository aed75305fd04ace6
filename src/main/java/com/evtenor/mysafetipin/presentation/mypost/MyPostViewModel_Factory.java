/*
 * Supplies MyPostViewModel objects, each built from the MyPostUseCase that its Provider returns
 * when get runs. The newMyPostViewModel method builds one from a use case passed in directly.
 */
package com.evtenor.mysafetipin.presentation.mypost;

import com.evtenor.mysafetipin.domain.MyPostUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPostViewModel_Factory implements Factory<MyPostViewModel> {
  private final Provider<MyPostUseCase> myPostUseCaseProvider;

  public MyPostViewModel_Factory(Provider<MyPostUseCase> myPostUseCaseProvider) {
    this.myPostUseCaseProvider = myPostUseCaseProvider;
  }

  @Override
  public MyPostViewModel get() {
    return new MyPostViewModel(myPostUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, and two factories made from one Provider behave the same.
   */
  public static MyPostViewModel_Factory create(Provider<MyPostUseCase> myPostUseCaseProvider) {
    return new MyPostViewModel_Factory(myPostUseCaseProvider);
  }

  public static MyPostViewModel newMyPostViewModel(MyPostUseCase myPostUseCase) {
    return new MyPostViewModel(myPostUseCase);
  }
}
