package com.evtenor.mysafetipin._core._storage

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the app's events to analytics. The Application calls init once.
 */
object AppAnalytics {
    private var analytics: FirebaseAnalytics? = null

    fun init(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    @JvmOverloads
    fun log(event: String, bundle: Bundle? = null) {
        analytics?.logEvent(event, bundle)
    }
}
