/*
 * Builds TrackerViewModel objects from two dependencies, a TrackFriendsUseCase and a
 * FirebaseHelper, each taken from its own Provider. get draws one value from each provider and
 * calls the constructor in that argument order, while the static create and newTrackerViewModel
 * build the factory or a view model from given arguments.
 */
package com.evtenor.mysafetipin.presentation.tracker;

import com.evtenor.mysafetipin.domain.TrackFriendsUseCase;
import com.evtenor.mysafetipin.helper.FirebaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerViewModel_Factory implements Factory<TrackerViewModel> {
  private final Provider<TrackFriendsUseCase> trackFriendsUseCaseProvider;

  private final Provider<FirebaseHelper> firebaseHelperProvider;

  public TrackerViewModel_Factory(Provider<TrackFriendsUseCase> trackFriendsUseCaseProvider,
      Provider<FirebaseHelper> firebaseHelperProvider) {
    this.trackFriendsUseCaseProvider = trackFriendsUseCaseProvider;
    this.firebaseHelperProvider = firebaseHelperProvider;
  }

  @Override
  public TrackerViewModel get() {
    // Both providers are queried on every call, and a new view model is returned each time.
    return new TrackerViewModel(trackFriendsUseCaseProvider.get(), firebaseHelperProvider.get());
  }

  public static TrackerViewModel_Factory create(
      Provider<TrackFriendsUseCase> trackFriendsUseCaseProvider,
      Provider<FirebaseHelper> firebaseHelperProvider) {
    return new TrackerViewModel_Factory(trackFriendsUseCaseProvider, firebaseHelperProvider);
  }

  public static TrackerViewModel newTrackerViewModel(TrackFriendsUseCase tfuc,
      FirebaseHelper helper) {
    return new TrackerViewModel(tfuc, helper);
  }
}
