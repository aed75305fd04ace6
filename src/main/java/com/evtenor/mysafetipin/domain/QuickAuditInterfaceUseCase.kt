/*
 * Builds and sends one rating as a multipart form submission. The text fields are keyed
 * "Feeling[...]" and come from AppPreferences, the RatingRequest and the current audit time. Each
 * attached image becomes one file part. Both sets go to the repository, whose Single is returned
 * unchanged.
 */
package com.evtenor.mysafetipin.domain

import android.util.Log

import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.data.repository.QuickAuditInterfaceRepository
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditBaseResponse
import com.evtenor.mysafetipin.utils.DateUtils
import com.evtenor.mysafetipin.utils.toImageRequestBody
import com.evtenor.mysafetipin.utils.toTextRequestBody

import io.reactivex.Single

import java.io.File

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class QuickAuditInterfaceUseCase @Inject constructor(
    var mQuickAuditInterfaceRepository: QuickAuditInterfaceRepository
) {
    fun saveRating(ratingRequest: RatingRequest): Single<QuickAuditBaseResponse> {
        // A LinkedHashMap keeps the fields in insertion order, both in the request map and in the
        // logged string.
        val feelingHashMap = LinkedHashMap<String, RequestBody>()
        feelingHashMap["Feeling[userHash]"] = AppPreferences.userHash.toTextRequestBody
        feelingHashMap["Feeling[lat]"] = AppPreferences.latitude.toTextRequestBody
        feelingHashMap["Feeling[lon]"] = AppPreferences.longitude.toTextRequestBody
        feelingHashMap["Feeling[score]"] =
            ratingRequest.score.toString().toTextRequestBody
        feelingHashMap["Feeling[curr_loc_feeling]"] =
            ratingRequest.isFeelingForCurrentLocation.toTextRequestBody
        feelingHashMap["Feeling[createdDate]"] =
            DateUtils.getAuditDateTime().toTextRequestBody

        // An empty or whitespace-only comment leaves out the "Feeling[content]" key entirely,
        // rather than sending a blank value.
        if (ratingRequest.comment.isNotBlank()) {
            feelingHashMap["Feeling[content]"] = ratingRequest.comment.toTextRequestBody
        }

        val mPictureParts: MutableList<MultipartBody.Part> = arrayListOf()
        // Parts are named by list index, not by the file. For example, two images become "image0"
        // with filename "0.png" and "image1" with "1.png", whatever their real format. An empty
        // image list sends no file parts.
        ratingRequest.images.forEachIndexed { i, image ->
            val file = File(image.path)
            mPictureParts.add(
                MultipartBody.Part.createFormData(
                    "image$i",
                    "$i.png",
                    file.toImageRequestBody
                )
            )
        }
        Log.d("QuickAudit Api Request", feelingHashMap.toString())
        Log.d("Multipart Image  Api", mPictureParts.toString())
        return mQuickAuditInterfaceRepository.saveRating(feelingHashMap, mPictureParts)
    }
}
