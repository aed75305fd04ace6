/*
 * Builds form-style parameter maps for the phone login flow (OTP generation, blocked country-code
 * check, user sign-in and push-notification registration) and hands each map to the matching
 * ApiInterface call, returning its Single after applyIoScheduler. The methods share no state with
 * each other; only userSignIn reads AppPreferences, taking whatever userHash is stored at the
 * moment it runs.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription

import io.reactivex.Single

import java.util.LinkedHashMap

import javax.inject.Inject

class LoginPhoneRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun generateCode(register: Register): Single<BaseResponse> {
        // LinkedHashMap keeps keys in insertion order, so the parameters reach the API call in the
        // order they are put here.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["User[contact1]"] = register.contact
        params["User[token]"] = "YOUR_OTP_TOKEN"
        return apiInterface.generateOTP(params).applyIoScheduler()
    }

    fun blockedCountryCode(countryCode: CountryCode): Single<BaseResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        // The code is sent as its toString() text.
        params["country_code"] = countryCode.code.toString()
        return apiInterface.blockedCountryCode(params).applyIoScheduler()
    }

    fun userSignIn(data: UserSignIn): Single<BaseResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["User[userName]"] = data.username
        params["User[nickName]"] = data.nickname
        // The userHash comes from stored preferences, not from the UserSignIn argument.
        params["User[userHash]"] = AppPreferences.userHash
        return apiInterface.userSignIn(params).applyIoScheduler()
    }

    fun firebaseSubs(subscription: FirebaseSubscription): Single<BaseResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        // firebaseUnSubs in MapInterfaceRepository sends these same four RegisterPushNotification
        // keys to the removal endpoint, so both maps must stay in step.
        params["RegisterPushNotification[userHash]"] = subscription.userHash
        params["RegisterPushNotification[uniqueKey]"] = subscription.uniqueKey
        params["RegisterPushNotification[deviceType]"] = subscription.deviceType
        params["RegisterPushNotification[deviceId]"] = subscription.deviceId
        return apiInterface.postUserFirebaseSubsctiption(params).applyIoScheduler()
    }
}
