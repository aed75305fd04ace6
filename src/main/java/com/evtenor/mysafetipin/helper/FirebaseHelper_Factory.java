/*
 * Supplies FirebaseHelper instances for Dagger, each constructed around a FirebaseDatabase taken
 * from a stored provider.
 */
package com.evtenor.mysafetipin.helper;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseHelper_Factory implements Factory<FirebaseHelper> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public FirebaseHelper_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public FirebaseHelper get() {
    // The database is requested from the provider on each call, and a new helper is returned every
    // time.
    return new FirebaseHelper(firebaseDatabaseProvider.get());
  }

  public static FirebaseHelper_Factory create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new FirebaseHelper_Factory(firebaseDatabaseProvider);
  }

  /**
   * Builds a helper from a database the caller already holds.
   */
  public static FirebaseHelper newFirebaseHelper(FirebaseDatabase firebaseDatabase) {
    return new FirebaseHelper(firebaseDatabase);
  }
}
