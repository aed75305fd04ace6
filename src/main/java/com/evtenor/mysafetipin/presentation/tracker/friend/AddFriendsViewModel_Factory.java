package com.evtenor.mysafetipin.presentation.tracker.friend;

import com.evtenor.mysafetipin.domain.AddFriendsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFriendsViewModel_Factory implements Factory<AddFriendsViewModel> {
  private final Provider<AddFriendsUseCase> addFriendsUseCaseProvider;

  public AddFriendsViewModel_Factory(Provider<AddFriendsUseCase> addFriendsUseCaseProvider) {
    this.addFriendsUseCaseProvider = addFriendsUseCaseProvider;
  }

  @Override
  public AddFriendsViewModel get() {
    return newAddFriendsViewModel(addFriendsUseCaseProvider.get());
  }

  public static AddFriendsViewModel_Factory create(Provider<AddFriendsUseCase> addFriendsUseCaseProvider) {
    return new AddFriendsViewModel_Factory(addFriendsUseCaseProvider);
  }

  public static AddFriendsViewModel newAddFriendsViewModel(AddFriendsUseCase addFriendsUseCase) {
    return new AddFriendsViewModel(addFriendsUseCase);
  }
}
