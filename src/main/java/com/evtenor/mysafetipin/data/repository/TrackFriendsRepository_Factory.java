/*
 * Dagger factory for TrackFriendsRepository, which takes two ApiInterface clients. Both providers
 * are held and resolved on every get, producing a fresh repository each time.
 */
package com.evtenor.mysafetipin.data.repository;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackFriendsRepository_Factory implements Factory<TrackFriendsRepository> {
  private final Provider<ApiInterface> apiInterfaceAddFriendsProvider;

  /**
   * Supplies the second constructor argument, apiInterfaceScore. The two providers have the same
   * type, so only argument order keeps them apart.
   */
  private final Provider<ApiInterface> apiInterfaceScoreProvider;

  public TrackFriendsRepository_Factory(Provider<ApiInterface> apiInterfaceAddFriendsProvider, Provider<ApiInterface> apiInterfaceScoreProvider) {
    this.apiInterfaceAddFriendsProvider = apiInterfaceAddFriendsProvider;
    this.apiInterfaceScoreProvider = apiInterfaceScoreProvider;
  }

  @Override
  public TrackFriendsRepository get() {
    // The add-friends client is fetched before the score client, matching the order of the
    // constructor's parameters.
    return newTrackFriendsRepository(apiInterfaceAddFriendsProvider.get(), apiInterfaceScoreProvider.get());
  }

  public static TrackFriendsRepository_Factory create(Provider<ApiInterface> apiInterfaceAddFriendsProvider, Provider<ApiInterface> apiInterfaceScoreProvider) {
    return new TrackFriendsRepository_Factory(apiInterfaceAddFriendsProvider, apiInterfaceScoreProvider);
  }

  public static TrackFriendsRepository newTrackFriendsRepository(ApiInterface apiInterfaceAddFriends, ApiInterface apiInterfaceScore) {
    return new TrackFriendsRepository(apiInterfaceAddFriends, apiInterfaceScore);
  }
}
