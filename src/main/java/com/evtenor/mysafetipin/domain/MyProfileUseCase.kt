/*
 * Reads and updates the user's profile through MyProfileRepository. updateUserDetails packs the
 * user's fields, plus the stored user hash, into multipart text fields and adds an optional image
 * part before handing both to the repository; the read is passed straight through.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import com.evtenor.mysafetipin.data.model.User
import com.evtenor.mysafetipin.data.repository.MyProfileRepository
import com.evtenor.mysafetipin.utils.toImageRequestBody
import com.evtenor.mysafetipin.utils.toTextRequestBody

import io.reactivex.Single

import java.io.File

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyProfileUseCase @Inject constructor(private val myProfileRepository: MyProfileRepository) {

    fun getUserDetails():Single<MyProfileResponse>{
        return myProfileRepository.getUserDetails()
    }

    fun updateUserDetails(user: User):Single<UpdateProfileResponse>{
        val map = LinkedHashMap<String, RequestBody>()
        map["User[userHash]"] = AppPreferences.userHash.toTextRequestBody()
        map["User[nickName]"] = user.nickName.toTextRequestBody()
        map["User[birthYear]"] = user.birthYear.toTextRequestBody()
        map["User[contact1]"] = user.contact1.toTextRequestBody()
        map["User[email]"] = user.email.toTextRequestBody()
        map["User[gender]"] = user.gender.toTextRequestBody()
        map["User[country_code]"] = user.country_code.toTextRequestBody()

        // Stays null when the user has no updatedImage, and that null is passed to the repository
        // as it is.
        var imageFile : MultipartBody.Part? = null
        user.updatedImage?.let {
            val file = File(it.path)
            val requestFile = file.toImageRequestBody()
            // The file name comes from the current time in milliseconds, so each upload gets a new
            // name such as "1700000000000.png".
            imageFile = MultipartBody.Part.createFormData(
                "Images[img]",
                "${System.currentTimeMillis()}.png",
                requestFile
            )
        }

        return myProfileRepository.updateUserDetails(map,imageFile)
    }

}
