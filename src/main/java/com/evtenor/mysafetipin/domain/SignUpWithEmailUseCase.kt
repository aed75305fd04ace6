/*
 * Passes a Register to the repository unchanged and returns the repository's Single<BaseResponse>
 * as it is.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.repository.SignUpWithEmailRepository

import io.reactivex.Single

import javax.inject.Inject

class SignUpWithEmailUseCase @Inject constructor(val signUpWithEmailRepository: SignUpWithEmailRepository) {
    fun registerUser(register: Register): Single<BaseResponse> {
        return signUpWithEmailRepository.registerUser(register)
    }
}
