/*
 * Builds MyUserProfileViewModel instances for Dagger from a MyProfileUseCase provider. get() pulls
 * a use case from the provider and passes it to the view model's constructor. create wraps a
 * provider in a new factory, and newMyUserProfileViewModel builds a view model directly from a use
 * case already in hand.
 */
package com.evtenor.mysafetipin.presentation.userProfile;

import com.evtenor.mysafetipin.domain.MyProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyUserProfileViewModel_Factory implements Factory<MyUserProfileViewModel> {
  private final Provider<MyProfileUseCase> myProfileUseCaseProvider;

  public MyUserProfileViewModel_Factory(Provider<MyProfileUseCase> myProfileUseCaseProvider) {
    this.myProfileUseCaseProvider = myProfileUseCaseProvider;
  }

  @Override
  public MyUserProfileViewModel get() {
    // Each call builds a new view model, and the use case is fetched from the provider at this
    // call, not when the factory was made.
    return new MyUserProfileViewModel(myProfileUseCaseProvider.get());
  }

  public static MyUserProfileViewModel_Factory create(
      Provider<MyProfileUseCase> myProfileUseCaseProvider) {
    return new MyUserProfileViewModel_Factory(myProfileUseCaseProvider);
  }

  public static MyUserProfileViewModel newMyUserProfileViewModel(
      MyProfileUseCase myProfileUseCase) {
    return new MyUserProfileViewModel(myProfileUseCase);
  }
}
