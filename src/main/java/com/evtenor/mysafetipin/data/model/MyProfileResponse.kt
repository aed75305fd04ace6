/*
 * Holds a profile response's status, user, city and country, with errors defaulting empty.
 */
package com.evtenor.mysafetipin.data.model

data class MyProfileResponse(
    val status: String,
    val user: User,
    val city: City,
    val country: Country,
    val error: List<String> = ArrayList()
)
