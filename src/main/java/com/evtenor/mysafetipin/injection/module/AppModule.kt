/*
 * Binds the application instance passed in at construction, together with the default Firebase
 * Realtime Database instance, as singletons.
 */
package com.evtenor.mysafetipin.injection.module

import com.google.firebase.database.FirebaseDatabase
import com.evtenor.mysafetipin.MyEvteNorApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val app: MyEvteNorApplication) {

    @Provides
    @Singleton
    fun provideMyEvteNorApp(): MyEvteNorApplication {
        return app
    }

    /**
     * getInstance returns the database for the default Firebase app, and the Singleton scope keeps
     * that one reference for the whole graph.
     */
    @Provides
    @Singleton
    fun provideFirebaseDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance()
}
