/*
 * Supplies AuditDao from an AppDatabase. Get pulls a database from its provider and asks
 * StorageModule.provideAuditDao for the DAO, rejecting null.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.data.database.AppDatabase;
import com.evtenor.mysafetipin.data.database.dao.AuditDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideAuditDaoFactory implements Factory<AuditDao> {
  private final StorageModule module;

  /**
   * The database is fetched anew on each get, so every call can pass again through the whole
   * database provider chain.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public StorageModule_ProvideAuditDaoFactory(StorageModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AuditDao get() {
    return proxyProvideAuditDao(module, appDatabaseProvider.get());
  }

  public static StorageModule_ProvideAuditDaoFactory create(StorageModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new StorageModule_ProvideAuditDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Can be called with an existing database; if the module returns null, a NullPointerException
   * with the message below is thrown.
   */
  public static AuditDao proxyProvideAuditDao(StorageModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNull(
        instance.provideAuditDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
