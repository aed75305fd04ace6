/*
 * Builds form maps for phone-based sign-up, a country-code check, sign-in and push-notification
 * registration. Each map is sent through one injected ApiInterface and comes back as a Single on
 * applyIoScheduler. The methods do not depend on each other. Sign-in reads AppPreferences.userHash
 * when it is called, while push registration takes its hash from the FirebaseSubscription it
 * receives.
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
import javax.inject.Inject

class SignupRepository @Inject constructor(val apiInterface: ApiInterface)
{

    /**
     * This sends contact1 and country_code in place of the email and password fields used by the
     * email sign-up map.
     */
    fun registerUser(register:Register):Single<BaseResponse> {
        val map = mutableMapOf<String, String>()
        map["User[userName]"] = register.username
        map["User[nickName]"] = register.nickname
        map["User[contact1]"] = register.contact
        map["User[country_code]"] = register.country_code
        map["User[gender]"] =  register.gender
        map["User[birthYear]"] =  register.birthYear
        map["User[lat]"] =  ""
        map["User[lng]"] =  ""
        map["User[token]"] =  "YOUR_REGISTER_TOKEN"

        return apiInterface.register(map).applyIoScheduler()
    }

    fun blockedCountryCode(countryCode: CountryCode):Single<BaseResponse> {
        val map = mutableMapOf<String, String>()
        // The code is converted with toString, so it is sent as its text form under a bare key
        // with no User[...] wrapper.
        map["country_code"] = countryCode.code.toString()

        return apiInterface.blockedCountryCode(map).applyIoScheduler()
    }

    fun userSignIn(data: UserSignIn): Single<BaseResponse> {
        val map = mutableMapOf<String, String>()

        map["User[userName]"] = data.username
        map["User[nickName]"] = data.nickname
        map["User[userHash]"] = AppPreferences.userHash

        return apiInterface.userSignIn(map).applyIoScheduler()
    }

    /**
     * These keys sit under RegisterPushNotification rather than User, and all four values come
     * straight from the subscription object.
     */
    fun firebaseSubs(subscription:FirebaseSubscription):Single<BaseResponse> {
        val map = mutableMapOf<String, String>()
        map["RegisterPushNotification[userHash]"] = subscription.userHash
        map["RegisterPushNotification[uniqueKey]"] = subscription.uniqueKey
        map["RegisterPushNotification[deviceType]"] = subscription.deviceType
        map["RegisterPushNotification[deviceId]"] = subscription.deviceId

        return apiInterface.postUserFirebaseSubsctiption(map).applyIoScheduler()

    }
}
