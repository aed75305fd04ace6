/*
 * Produces TrackFriendsUseCase objects for Dagger's Factory contract. Only a
 * TrackFriendsRepository provider is held, and it is read inside get, so creating the factory does
 * not touch the repository.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.TrackFriendsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackFriendsUseCase_Factory implements Factory<TrackFriendsUseCase> {
  private final Provider<TrackFriendsRepository> trackFriendsRepositoryProvider;

  public TrackFriendsUseCase_Factory(
      Provider<TrackFriendsRepository> trackFriendsRepositoryProvider) {
    this.trackFriendsRepositoryProvider = trackFriendsRepositoryProvider;
  }

  @Override
  public TrackFriendsUseCase get() {
    // Every call builds a separate use case around the repository the provider returns.
    return new TrackFriendsUseCase(trackFriendsRepositoryProvider.get());
  }

  public static TrackFriendsUseCase_Factory create(
      Provider<TrackFriendsRepository> trackFriendsRepositoryProvider) {
    return new TrackFriendsUseCase_Factory(trackFriendsRepositoryProvider);
  }

  /**
   * Static path taking a repository directly.
   */
  public static TrackFriendsUseCase newTrackFriendsUseCase(
      TrackFriendsRepository trackFriendsRepository) {
    return new TrackFriendsUseCase(trackFriendsRepository);
  }
}
