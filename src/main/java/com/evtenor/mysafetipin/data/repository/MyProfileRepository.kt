/*
 * Loads and updates the signed-in user's profile over ApiInterface. Reads send the stored user
 * hash and selected language from AppPreferences, while updates forward caller-built multipart
 * fields and an optional image; both results pass through applyIoScheduler.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyProfileRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun getUserDetails(): Single<MyProfileResponse> {
        val map = LinkedHashMap<String, String>()
        map["User[userHash]"] = AppPreferences.userHash
        map["User[language]"] = AppPreferences.selectedLanguage
        return apiInterface.getUserDetails(map).applyIoScheduler()
    }

    /**
     * image is nullable, so a profile can be updated without sending a picture.
     */
    fun updateUserDetails(userMap: Map<String, RequestBody>, image: MultipartBody.Part?): Single<UpdateProfileResponse> {
        return apiInterface.updateUserDetails(userMap, image).applyIoScheduler()
    }
}
