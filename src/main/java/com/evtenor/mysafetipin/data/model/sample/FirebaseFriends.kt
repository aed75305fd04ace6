/*
 * Friend record with key, phone and status, all defaulting to empty strings.
 */
package com.evtenor.mysafetipin.data.model.sample

data class FirebaseFriends(
    var key: String = "",
    var phone: String = "",
    var status: String = ""
)
