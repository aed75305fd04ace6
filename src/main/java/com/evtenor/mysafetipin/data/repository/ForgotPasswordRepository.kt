/*
 * Requests a password reset by email. Only the email field of the Register is sent, under the
 * User[email] key, and the server's reply comes back as a ForgotPasswordResponse.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.ForgotPasswordResponse
import com.evtenor.mysafetipin.data.model.Register

import io.reactivex.Single

import javax.inject.Inject

class ForgotPasswordRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun forgotPasswordForEmail(register: Register): Single<ForgotPasswordResponse> {
        val query = mutableMapOf<String, String>()
        query["User[email]"] = register.email
        return apiInterface.forgotPasswordForEmail(query).applyIoScheduler()
    }
}
