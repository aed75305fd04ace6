/*
 * Holds registration input as strings that all default to empty, so a partly filled form can be
 * built.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable implementation.
 */
@Parcelize
data class Register (
    val username: String = "",
    val nickname: String = "",
    val password: String = "",
    val email: String = "",
    val contact:String = "",
    val country_code:String = "",
    val gender:String = "",
    val birthYear:String = "",
    val recordLat:String = "",
    val recordLng:String = "",
    val confirmPassword:String = "",
    val verificationCode:String = ""
) : Parcelable
