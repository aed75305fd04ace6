/*
 * Timeline message with time in milliseconds, address, status and type; key lives only on the
 * object.
 */
package com.evtenor.mysafetipin.data.model.sample

import com.google.firebase.database.Exclude

data class FirebaseTimelineMessages(
    @get:Exclude @set:Exclude var key: String, // Exclude from firebase
    var timeInMilli: Long,
    var address: String,
    var status: String,
    var type: String
)
