/*
 * Defines the single application-wide Dagger graph: it combines the Android injector support
 * module with the app, network, view-model, activity, fragment, storage and service modules. The
 * generated component injects the application object, and the activity, fragment and service
 * subcomponents declared in those modules hang beneath it.
 */
package com.evtenor.mysafetipin.injection.component

import com.evtenor.mysafetipin.MyEvteNorApplication
import com.evtenor.mysafetipin.injection.module.ActivityModule
import com.evtenor.mysafetipin.injection.module.AppModule
import com.evtenor.mysafetipin.injection.module.FragmentModule
import com.evtenor.mysafetipin.injection.module.NetworkModule
import com.evtenor.mysafetipin.injection.module.ServiceBuilderModule
import com.evtenor.mysafetipin.injection.module.StorageModule
import com.evtenor.mysafetipin.injection.module.ViewModelModule
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AndroidSupportInjectionModule::class,
            AppModule::class,
            NetworkModule::class,
            ViewModelModule::class,
            ActivityModule::class,
            FragmentModule::class,
            StorageModule::class,
            ServiceBuilderModule::class
        ]
)
interface AppComponent {

    fun inject(application: MyEvteNorApplication)

}
