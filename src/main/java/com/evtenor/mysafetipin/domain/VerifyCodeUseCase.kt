/*
 * Passes code-verification and push-subscription requests to the injected VerifyCodeRepository and
 * returns each Single unchanged for the caller to subscribe to. resendCode, verifyCode and
 * verifyCodeFromLogin all take a Register. firebaseResgister forwards a FirebaseSubscription to
 * the repository's firebaseSubs. No state is kept, so the calls may come in any order.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.data.repository.VerifyCodeRepository
import io.reactivex.Single
import javax.inject.Inject

class VerifyCodeUseCase @Inject constructor(
        val verifyCodeRepository: VerifyCodeRepository
) {
    fun resendCode(register: Register): Single<BaseResponse> {
        return verifyCodeRepository.resendCode(register)
    }

    fun verifyCode(register: Register): Single<BaseResponse> {
        return verifyCodeRepository.verifyCode(register)
    }

    fun verifyCodeFromLogin(register: Register): Single<BaseResponse> {
        return verifyCodeRepository.verifyCodeFromLogin(register)
    }

    fun firebaseResgister(subscription: FirebaseSubscription): Single<BaseResponse> {
        return verifyCodeRepository.firebaseSubs(subscription)
    }
}
