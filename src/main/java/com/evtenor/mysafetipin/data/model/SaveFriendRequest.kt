/*
 * Pairs a referred contact with a name; selected defaults to the string true, not a Boolean.
 */
package com.evtenor.mysafetipin.data.model

data class SaveFriendRequest(
    val referred_to_contact: String,
    val referred_to_name: String,
    val selected: String = "true"
)
