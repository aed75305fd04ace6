/*
 * Registers an unscoped injector for the foreground tracking service, keyed by its class.
 */
package com.evtenor.mysafetipin.injection.module

import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceBuilderModule {

    @ContributesAndroidInjector
    abstract fun contributeStartTrackingService(): StartTrackingInForground

}
