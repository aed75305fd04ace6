/*
 * Holds an email login reply: a status, the user's profile fields and a list of error texts that
 * is empty by default.
 */
package com.evtenor.mysafetipin.data.model

data class EmailLoginResponse(
    val status: String,
    val userId: String,
    val userName: String,
    val nickName: String,
    val emailId: String,
    val country_code: String,
    val contact: String,
    val is_verified: String,
    val image: String,
    val error : MutableList<String> = mutableListOf(),
)
