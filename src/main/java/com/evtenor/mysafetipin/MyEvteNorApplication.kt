package com.evtenor.mysafetipin

import android.app.Activity
import com.evtenor.mysafetipin.application.EvtenorApplication
import android.app.Service
import androidx.fragment.app.Fragment
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.injection.component.DaggerAppComponent
import com.evtenor.mysafetipin.injection.module.AppModule
import com.google.android.libraries.places.api.Places
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import dagger.android.support.HasSupportFragmentInjector
import timber.log.Timber
import javax.inject.Inject

/**
 * Builds the Dagger graph that injects the screens, fragments and the tracking service, and sets up
 * the settings store, analytics, logging and Places before any screen starts. It is the older version's
 * EvtenorApplication too, whose onCreate runs first, so the old screens find theirs.
 */
class MyEvteNorApplication : EvtenorApplication(), HasActivityInjector, HasSupportFragmentInjector, HasServiceInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var servicetInjector: DispatchingAndroidInjector<Service>

    override fun onCreate() {
        super.onCreate()
        AppPreferences.init(this)
        AppAnalytics.init(this)
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        Places.initialize(this, getString(R.string.mapsApiKey))
        DaggerAppComponent.builder().appModule(AppModule(this)).build().inject(this)
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun serviceInjector(): AndroidInjector<Service> = servicetInjector
}
