/*
 * Supplies the FirebaseDatabase by delegating to AppModule.provideFirebaseDatabase on every get,
 * and keeps no instance of its own.
 */
package com.evtenor.mysafetipin.injection.module;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  private final AppModule module;

  public AppModule_ProvideFirebaseDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return proxyProvideFirebaseDatabase(module);
  }

  public static AppModule_ProvideFirebaseDatabaseFactory create(AppModule module) {
    return new AppModule_ProvideFirebaseDatabaseFactory(module);
  }

  /**
   * Static path that works without a factory object; a null result from the module throws
   * NullPointerException with the message below instead of being passed on.
   */
  public static FirebaseDatabase proxyProvideFirebaseDatabase(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
