/*
 * Holds a person's name, image and number, with a mutable isSelected flag that defaults to false.
 */
package com.evtenor.mysafetipin.data.model

data class FriendsTrackingMeResponse(
    val name:String,
    val image:String,
    val number:String,
    var isSelected:Boolean = false
)
