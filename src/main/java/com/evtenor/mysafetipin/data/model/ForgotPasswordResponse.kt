/*
 * Holds only the status string of a forgot-password response.
 */
package com.evtenor.mysafetipin.data.model

data class ForgotPasswordResponse (
    val status:String,

)
