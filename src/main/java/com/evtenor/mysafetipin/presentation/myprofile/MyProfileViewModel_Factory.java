/*
 * Produces MyProfileViewModel instances, each wrapping the MyProfileUseCase that a Provider
 * returns when get is called. The newMyProfileViewModel method skips the Provider and uses the use
 * case passed in.
 */
package com.evtenor.mysafetipin.presentation.myprofile;

import com.evtenor.mysafetipin.domain.MyProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileViewModel_Factory implements Factory<MyProfileViewModel> {
  private final Provider<MyProfileUseCase> myProfileUseCaseProvider;

  public MyProfileViewModel_Factory(Provider<MyProfileUseCase> myProfileUseCaseProvider) {
    this.myProfileUseCaseProvider = myProfileUseCaseProvider;
  }

  @Override
  public MyProfileViewModel get() {
    // Each call does one Provider lookup and builds one new view model, and nothing is cached
    // here.
    return new MyProfileViewModel(myProfileUseCaseProvider.get());
  }

  public static MyProfileViewModel_Factory create(
      Provider<MyProfileUseCase> myProfileUseCaseProvider) {
    return new MyProfileViewModel_Factory(myProfileUseCaseProvider);
  }

  public static MyProfileViewModel newMyProfileViewModel(MyProfileUseCase myProfileUseCase) {
    return new MyProfileViewModel(myProfileUseCase);
  }
}
