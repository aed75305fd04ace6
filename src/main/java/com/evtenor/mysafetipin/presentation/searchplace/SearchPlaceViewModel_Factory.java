/*
 * Creates SearchPlaceViewModel objects, each given a SearchPlaceUseCase fetched from the stored
 * Provider when get runs. The static create wraps a provider in a new factory, and
 * newSearchPlaceViewModel builds a view model from a use case already at hand.
 */
package com.evtenor.mysafetipin.presentation.searchplace;

import com.evtenor.mysafetipin.domain.SearchPlaceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPlaceViewModel_Factory implements Factory<SearchPlaceViewModel> {
  private final Provider<SearchPlaceUseCase> searchPlaceUseCaseProvider;

  public SearchPlaceViewModel_Factory(
      Provider<SearchPlaceUseCase> searchPlaceUseCaseProvider) {
    this.searchPlaceUseCaseProvider = searchPlaceUseCaseProvider;
  }

  @Override
  public SearchPlaceViewModel get() {
    // A new view model is returned on each call.
    return new SearchPlaceViewModel(searchPlaceUseCaseProvider.get());
  }

  public static SearchPlaceViewModel_Factory create(
      Provider<SearchPlaceUseCase> searchPlaceUseCaseProvider) {
    return new SearchPlaceViewModel_Factory(searchPlaceUseCaseProvider);
  }

  public static SearchPlaceViewModel newSearchPlaceViewModel(SearchPlaceUseCase spuc) {
    return new SearchPlaceViewModel(spuc);
  }
}
