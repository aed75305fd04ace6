/*
 * Registers injectors for the two tracker fragments. Each one gets its own FragmentScope
 * subcomponent, which is a child of AppComponent.
 */
package com.evtenor.mysafetipin.injection.module

import com.evtenor.mysafetipin.injection.scope.FragmentScope
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFragment
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Specific fragments that will be used by the application.
 *
 */
@Module
abstract class FragmentModule {

    /**
     * Bindings with FragmentScope are shared within one injected fragment instance and are not
     * shared between fragments.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeTrackMeFragment(): TrackMeFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeTrackOtherFragment(): TrackOtherFragment
}
