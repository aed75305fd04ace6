/*
 * Supplies the ViewModelProvider.Factory that resolves a requested view-model class against the
 * map that Dagger builds from ViewModelModule.
 */
package com.evtenor.mysafetipin.injection.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * A factory that creates [ViewModel] instances via Dagger's map injection.
 */
@Singleton
class DaggerViewModelFactory @Inject
constructor(private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact key is tried first. Failing that, the first entry in map order whose key is a
        // subclass of the requested type is used, so asking for a shared supertype returns
        // whichever matching key comes first.
        val modelProvider = viewModelsMap[modelClass] ?: viewModelsMap.entries
                .firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            return modelProvider.get() as T
        } catch (e: Exception) {
            // Failures inside the provider are rethrown unchecked, with the original exception
            // kept as the cause.
            throw RuntimeException(e)
        }

    }
}
