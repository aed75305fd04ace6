/*
 * Forwards a photo-visibility update, made of a string map and a boolean map, to ApiInterface and
 * returns the response Single through applyIoScheduler.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import io.reactivex.Single
import javax.inject.Inject

class SettingsRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun updateUserPhotoVisibility(userMap:  Map<String,String>,visibilityMap:Map<String, Boolean>): Single<UpdateProfileResponse> = apiInterface.updateUserPhotoVisibility(userMap,visibilityMap).applyIoScheduler()
}
