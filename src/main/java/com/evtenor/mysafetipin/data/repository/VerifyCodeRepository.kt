/*
 * Sends the one-time-code requests for sign-up and login to ApiInterface and registers the device
 * for push messages. Each method builds an insertion-ordered form map from its argument and
 * returns the API stream after applyIoScheduler, keeping nothing between calls.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription

import io.reactivex.Single

import java.util.LinkedHashMap

import javax.inject.Inject

/**
 * One-time codes: sends a new code to the contact, and checks the entered one on sign-up
 * (VerifyOTP) or on login (LoginWithOtp).
 */
class VerifyCodeRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun resendCode(register: Register): Single<BaseResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        // Only the contact is taken from the Register here; its verification code is not sent.
        params["User[contact1]"] = register.contact
        params["User[token]"] = "YOUR_OTP_TOKEN"
        return apiInterface.generateOTP(params).applyIoScheduler()
    }

    fun verifyCode(register: Register): Single<BaseResponse> =
        apiInterface.verifyCode(codeParams(register)).applyIoScheduler()

    /**
     * Sends the same contact and otp form as verifyCode, but to the login endpoint.
     */
    fun verifyCodeFromLogin(register: Register): Single<BaseResponse> =
        apiInterface.login(codeParams(register)).applyIoScheduler()

    fun firebaseSubs(subscription: FirebaseSubscription): Single<BaseResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["RegisterPushNotification[userHash]"] = subscription.userHash
        params["RegisterPushNotification[uniqueKey]"] = subscription.uniqueKey
        params["RegisterPushNotification[deviceType]"] = subscription.deviceType
        params["RegisterPushNotification[deviceId]"] = subscription.deviceId
        return apiInterface.postUserFirebaseSubsctiption(params).applyIoScheduler()
    }

    /**
     * Both checks use this map, so the two endpoints always receive the same contact and otp keys.
     */
    private fun codeParams(register: Register): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["User[contact1]"] = register.contact
        params["User[otp]"] = register.verificationCode
        return params
    }
}
