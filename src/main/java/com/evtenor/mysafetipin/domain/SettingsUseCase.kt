/*
 * Sends the user's choice about showing their profile picture. It wraps the stored user hash and
 * the flag as form fields and passes them to the repository.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import com.evtenor.mysafetipin.data.repository.SettingsRepository

import io.reactivex.Single

import javax.inject.Inject

class SettingsUseCase @Inject constructor(
    private val settingsRepository: SettingsRepository
) {
    fun updateUserPhotoVisibility(isChecked: Boolean): Single<UpdateProfileResponse> {
        val stringUserHash = LinkedHashMap<String, String>()
        // Two maps are needed because the values differ in type, String for the hash and Boolean
        // for the flag, and each holds a single entry.
        val userChecked = LinkedHashMap<String, Boolean>()
        stringUserHash["User[userHash]"] = AppPreferences.userHash
        userChecked["User[showProfilePicture]"] = isChecked

        return settingsRepository.updateUserPhotoVisibility(stringUserHash, userChecked)
    }
}
