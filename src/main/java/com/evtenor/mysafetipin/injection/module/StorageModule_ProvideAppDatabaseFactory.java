/*
 * Supplies the AppDatabase from the application. Get takes a MyEvteNorApplication from its
 * provider and passes it to StorageModule.provideAppDatabase, rejecting a null result.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.MyEvteNorApplication;
import com.evtenor.mysafetipin.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final StorageModule module;

  /**
   * Resolved on every get; this class keeps no database, so sharing one database across calls
   * depends on the caller wrapping or scoping this factory.
   */
  private final Provider<MyEvteNorApplication> applicationProvider;

  public StorageModule_ProvideAppDatabaseFactory(StorageModule module,
      Provider<MyEvteNorApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return proxyProvideAppDatabase(module, applicationProvider.get());
  }

  public static StorageModule_ProvideAppDatabaseFactory create(StorageModule module,
      Provider<MyEvteNorApplication> applicationProvider) {
    return new StorageModule_ProvideAppDatabaseFactory(module, applicationProvider);
  }

  /**
   * Static route that takes the application directly; a null from the module throws
   * NullPointerException with the message below.
   */
  public static AppDatabase proxyProvideAppDatabase(StorageModule instance,
      MyEvteNorApplication application) {
    return Preconditions.checkNotNull(
        instance.provideAppDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
