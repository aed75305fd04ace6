/*
 * Turns a Register into the form map for email sign-up and posts it through ApiInterface.register,
 * returning the response as a Single on applyIoScheduler.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Register
import io.reactivex.Single
import javax.inject.Inject

class SignUpWithEmailRepository @Inject constructor(val apiInterface: ApiInterface)
{

    /**
     * Every field uses the User[name] key form. The password and its confirmation are both sent
     * exactly as given, and nothing here checks that they match.
     */
    fun registerUser(register:Register):Single<BaseResponse> {
        val map = mutableMapOf<String, String>()
        map["User[userName]"] = register.username
        map["User[nickName]"] = register.nickname
        map["User[password]"] = register.password
        map["User[confirm_password]"] = register.confirmPassword
        map["User[email]"] =  register.email
        map["User[gender]"] =  register.gender
        map["User[birthYear]"] =  register.birthYear
        map["User[lat]"] =  ""
        map["User[lng]"] =  ""
        map["User[token]"] =  "YOUR_REGISTER_TOKEN"

        return apiInterface.register(map).applyIoScheduler()
    }
}
