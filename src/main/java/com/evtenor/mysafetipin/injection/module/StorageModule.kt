/*
 * Builds the single Room database and exposes its audit DAO, so both are shared app-wide.
 */
package com.evtenor.mysafetipin.injection.module

import androidx.room.Room
import com.evtenor.mysafetipin.MyEvteNorApplication
import com.evtenor.mysafetipin.data.database.AppDatabase
import com.evtenor.mysafetipin.data.database.dao.AuditDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StorageModule {
    @Provides
    @Singleton
    fun provideAppDatabase(application: MyEvteNorApplication): AppDatabase {
        // Uses the application context so the database does not hold an Activity. On a schema
        // version change with no migration, the tables are dropped and recreated. Queries are also
        // allowed on the main thread.
        return Room
                .databaseBuilder(application.applicationContext,
                        AppDatabase::class.java, "evtenor.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }

    @Provides
    @Singleton
    fun provideAuditDao(appDatabase: AppDatabase): AuditDao {
        return appDatabase.auditDao()
    }
}
