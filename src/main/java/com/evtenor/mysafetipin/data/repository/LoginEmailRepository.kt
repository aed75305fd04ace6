/*
 * Wraps the email login and push registration endpoints. Each method copies its model's fields
 * into a bracketed key map and returns the ApiInterface call after applyIoScheduler.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.EmailLoginResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import io.reactivex.Single
import javax.inject.Inject

class LoginEmailRepository @Inject constructor(
    private val apiInterface: ApiInterface
) {

    /**
     * The email goes under LoginForm[userName], and the password is passed through as given.
     */
    fun loginWithEmail(register: Register): Single<EmailLoginResponse> {
        val query = mutableMapOf<String, String>()
        query["LoginForm[userName]"] = register.email
        query["LoginForm[password]"] = register.password
        return apiInterface.loginWithEmail(query).applyIoScheduler()
    }

    /**
     * Registers the device for push with the same four keys that HomeRepository.firebaseUnSubs
     * sends to remove the registration.
     */
    fun firebaseSubs(subscription: FirebaseSubscription): Single<BaseResponse> {
        val query = mutableMapOf<String, String>()
        query["RegisterPushNotification[userHash]"] = subscription.userHash
        query["RegisterPushNotification[uniqueKey]"] = subscription.uniqueKey
        query["RegisterPushNotification[deviceType]"] = subscription.deviceType
        query["RegisterPushNotification[deviceId]"] = subscription.deviceId
        return apiInterface.postUserFirebaseSubsctiption(query).applyIoScheduler()
    }
}
