/*
 * Supplies HelpViewModel instances to Dagger, each constructed with a MyPostUseCase drawn from
 * helpUseCaseProvider.
 */
package com.evtenor.mysafetipin.presentation.help;

import com.evtenor.mysafetipin.domain.MyPostUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final Provider<MyPostUseCase> helpUseCaseProvider;

  public HelpViewModel_Factory(Provider<MyPostUseCase> helpUseCaseProvider) {
    this.helpUseCaseProvider = helpUseCaseProvider;
  }

  @Override
  public HelpViewModel get() {
    // Each call builds a fresh view model after asking the provider for its use case.
    return newHelpViewModel(helpUseCaseProvider.get());
  }

  public static HelpViewModel_Factory create(
      javax.inject.Provider<MyPostUseCase> helpUseCaseProvider) {
    return new HelpViewModel_Factory(helpUseCaseProvider);
  }

  /**
   * Lets callers construct the view model directly when they already hold a MyPostUseCase.
   */
  public static HelpViewModel newHelpViewModel(MyPostUseCase helpUseCase) {
    return new HelpViewModel(helpUseCase);
  }
}
