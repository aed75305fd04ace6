/*
 * Implements the Google Maps marker info-window adapter and adds a companion helper that starts an
 * intent for this class from any context.
 */
package com.evtenor.mysafetipin.presentation.home.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerInfoWindowAdapter : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(p0: Marker): View? {
        TODO("Not yet implemented")
    }

    override fun getInfoContents(p0: Marker): View? {
        TODO("Not yet implemented")
    }

    companion object {

        fun start(context: Context) {
            val starter = Intent(context, MarkerInfoWindowAdapter::class.java)
                .apply {
                    // Together the two flags start a new task and clear any existing one, so the
                    // launched screen becomes that task's only entry.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
            context.startActivity(starter)
        }
    }

}
