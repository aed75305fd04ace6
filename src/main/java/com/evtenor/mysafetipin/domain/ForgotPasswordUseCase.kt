/*
 * Passes the Register straight to ForgotPasswordRepository, which sends only its email, and
 * returns the reset reply unchanged to the calling screen.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.ForgotPasswordResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.repository.ForgotPasswordRepository

import io.reactivex.Single

import javax.inject.Inject

class ForgotPasswordUseCase @Inject constructor(val forgotPasswordRepository: ForgotPasswordRepository) {
    fun forgotPasswordForEmail(register: Register): Single<ForgotPasswordResponse> =
        forgotPasswordRepository.forgotPasswordForEmail(register)
}
