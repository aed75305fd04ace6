/*
 * Holds a user name, an email and a nullable photo.
 */
package com.evtenor.mysafetipin.data.model

data class CreatedBy(
    val userName: String,
    val email: String,
    val photo: String?
)
