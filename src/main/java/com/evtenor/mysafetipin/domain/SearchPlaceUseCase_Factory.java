/*
 * Produces SearchPlaceUseCase instances through Dagger's Factory interface from a stored
 * SearchPlaceRepository provider.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.SearchPlaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPlaceUseCase_Factory implements Factory<SearchPlaceUseCase> {
  private final Provider<SearchPlaceRepository> searchPlaceRepositoryProvider;

  public SearchPlaceUseCase_Factory(Provider<SearchPlaceRepository> searchPlaceRepositoryProvider) {
    // The provider is kept but not called here, so building the factory does not create a
    // repository.
    this.searchPlaceRepositoryProvider = searchPlaceRepositoryProvider;
  }

  @Override
  public SearchPlaceUseCase get() {
    // Pulls one repository from the provider per call and passes it to the use case constructor.
    return new SearchPlaceUseCase(searchPlaceRepositoryProvider.get());
  }

  public static SearchPlaceUseCase_Factory create(
      Provider<SearchPlaceRepository> searchPlaceRepositoryProvider) {
    return new SearchPlaceUseCase_Factory(searchPlaceRepositoryProvider);
  }

  public static SearchPlaceUseCase newSearchPlaceUseCase(SearchPlaceRepository searchPlaceRepository) {
    return new SearchPlaceUseCase(searchPlaceRepository);
  }
}
