/*
 * Ties a named, typed location to its map Marker, which stays null until set.
 */
package com.evtenor.mysafetipin.data.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

data class NearbyPlaceMarker(
    val name: String,
    val location: LatLng,
    val type: List<String>,
    var marker:Marker? = null
)
