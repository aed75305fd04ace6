/*
 * Moves the user's audit posts between the server, the local database and the upload form.
 * getMyPostsList fetches one page of uploaded audits and rebuilds each record as a
 * SafetyAuditRequest marked uploaded, so one type holds both server posts and the stored ones from
 * getPostFromDatabase. saveAudit does the reverse for a new audit: it packs the request, the
 * stored user hash and location, and the current audit time into multipart fields and image parts
 * before handing them to the repository's upload. The delete methods pass straight through, and
 * nothing runs until the returned Single is subscribed.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.MyPostResponse
import com.evtenor.mysafetipin.data.model.MyUploadedPostDeleteResponse
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import com.evtenor.mysafetipin.data.repository.MyPostRepository
import com.evtenor.mysafetipin.utils.DateUtils
import com.evtenor.mysafetipin.utils.toImageRequestBody
import com.evtenor.mysafetipin.utils.toTextRequestBody

import io.reactivex.Single

import java.io.File

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyPostUseCase @Inject constructor(private val myPostRepository: MyPostRepository) {

    /**
     * Page number and size are passed unchanged; a response with no audit records yields an empty
     * list, not an error.
     */
    fun getMyPostsList(pageNumber: Int, pageSize: Int): Single<List<SafetyAuditRequest>> {
        return myPostRepository.getMyPostsList(pageNumber, pageSize)
            .flatMap { response: MyPostResponse ->
                val postList = arrayListOf<SafetyAuditRequest>()
                response.auditRecord.forEach {
                    // Server fields are renamed on the way (openess to open, people to crowd,
                    // walkable to path, usage to space), and numeric ratings become strings
                    // through toString. A null content becomes "" and a null weighted average
                    // becomes "0".
                    postList.add(
                        SafetyAuditRequest(
                            id = it.auditRecordId.toInt(),
                            light = it.light.toString(),
                            open = it.openess.toString(),
                            security = it.security.toString(),
                            visible = it.visible.toString(),
                            transport = it.transport.toString(),
                            feeling = it.feelings.toString(),
                            comment = it.content ?: "",
                            crowd = it.people.toString(),
                            path = it.walkable.toString(),
                            space = it.usage.toString(),
                            address = it.address,
                            postedOn = it.postedOn,
                            name = it.name,
                            score = it.score,
                            averageScore = it.weightedAverageScore ?: "0",
                            isUploaded = true
                        )
                    )
                }
                // Wrapping the list in Single.just completes the flatMap; an exception thrown
                // while converting a record, for example by toInt, surfaces as an error of the
                // returned Single.
                Single.just(postList)
            }
    }
    fun getPostFromDatabase(): Single<List<SafetyAuditRequest>> {
        return myPostRepository.getPostFromDatabase()
    }

    fun saveAudit(safetyAuditRequest: SafetyAuditRequest): Single<SafetyAuditResponse> {
        val map = LinkedHashMap<String, RequestBody>()
        // Identity, location and date come from AppPreferences and the clock at call time, not
        // from the request.
        map["Audit[userHash]"] = AppPreferences.userHash.toTextRequestBody()
        map["Audit[lat]"] = AppPreferences.latitude.toTextRequestBody()
        map["Audit[lon]"] = AppPreferences.longitude.toTextRequestBody()
        map["Audit[auditDate]"] = DateUtils.getAuditDateTime().toTextRequestBody()

        // The eight category ratings are sent as the strings held in the request, with no range
        // check here.
        map["Audit[light]"] = safetyAuditRequest.light.toTextRequestBody()
        map["Audit[open]"] = safetyAuditRequest.open.toTextRequestBody()
        map["Audit[crowd]"] = safetyAuditRequest.crowd.toTextRequestBody()
        map["Audit[security]"] = safetyAuditRequest.security.toTextRequestBody()
        map["Audit[path]"] = safetyAuditRequest.path.toTextRequestBody()
        map["Audit[visible]"] = safetyAuditRequest.visible.toTextRequestBody()
        map["Audit[transport]"] = safetyAuditRequest.transport.toTextRequestBody()
        map["Audit[space]"] = safetyAuditRequest.space.toTextRequestBody()

        map["Audit[feeling]"] = safetyAuditRequest.feeling.toTextRequestBody()
        // A blank comment sends no auditContent field at all.
        if (safetyAuditRequest.comment.isNotBlank()) {
            map["Audit[auditContent]"] = safetyAuditRequest.comment.toTextRequestBody()
        }

        val imageFiles = arrayListOf<MultipartBody.Part>()
        // Parts are named by position, so the first image is sent as "image0" with file name
        // "0.png", the second as "image1" with "1.png".
        safetyAuditRequest.images.forEachIndexed { index, imagePath ->
            val file = File(imagePath.path)
            val requestFile = file.toImageRequestBody()
            imageFiles.add(MultipartBody.Part.createFormData("image${index}", "${index}.png", requestFile))
        }
        return myPostRepository.uploadAudit(map, imageFiles)
    }

    fun deleteAuditFromDatabase(auditRequest: SafetyAuditRequest): Single<Int> {
        return myPostRepository.deleteAuditFromDatabase(auditRequest)
    }

    fun deleteMyUploadedPost(id:Int,type:String): Single<MyUploadedPostDeleteResponse>{
        return myPostRepository.deleteMyUploadedPost(id,type)
    }

}
