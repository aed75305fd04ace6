/*
 * Creates HelpDetailsViewModel objects for Dagger, resolving the MyPostUseCase from
 * helpUseCaseProvider each time one is requested.
 */
package com.evtenor.mysafetipin.presentation.help;

import com.evtenor.mysafetipin.domain.MyPostUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpDetailsViewModel_Factory implements Factory<HelpDetailsViewModel> {
  private final Provider<MyPostUseCase> helpUseCaseProvider;

  public HelpDetailsViewModel_Factory(Provider<MyPostUseCase> helpUseCaseProvider) {
    this.helpUseCaseProvider = helpUseCaseProvider;
  }

  @Override
  public HelpDetailsViewModel get() {
    // Nothing is cached here: every get() fetches a use case and constructs a new view model.
    return newHelpDetailsViewModel(helpUseCaseProvider.get());
  }

  public static HelpDetailsViewModel_Factory create(
      javax.inject.Provider<MyPostUseCase> helpUseCaseProvider) {
    return new HelpDetailsViewModel_Factory(helpUseCaseProvider);
  }

  /**
   * Builds the view model from a use case the caller has already resolved, skipping the provider.
   */
  public static HelpDetailsViewModel newHelpDetailsViewModel(MyPostUseCase helpUseCase) {
    return new HelpDetailsViewModel(helpUseCase);
  }
}
