/*
 * Gives the my-posts screen data from two sources: the server, through paged list and delete
 * requests that carry the stored user hash, and the local audit table through AuditDao. Saved
 * audits can be read from the database, sent with uploadAudit as text and image parts, and removed
 * locally with deleteAuditFromDatabase. Every Single except the local delete goes through
 * applyIoScheduler.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.database.dao.AuditDao
import com.evtenor.mysafetipin.data.model.MyPostResponse
import com.evtenor.mysafetipin.data.model.MyUploadedPostDeleteResponse
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyPostRepository @Inject constructor(
    private val apiInterface: ApiInterface, private val auditDao: AuditDao

) {

    /**
     * pageNumber and pageSize are sent as strings, so page 2 with size 10 yields User[limit]=10
     * and User[page]=2 after the hash, in that insertion order.
     */
    fun getMyPostsList(pageNumber: Int, pageSize: Int): Single<MyPostResponse> {
        val map = LinkedHashMap<String, String>()
        map["User[userHash]"] = AppPreferences.userHash
        map["User[limit]"] = pageSize.toString()
        map["User[page]"] = pageNumber.toString()
        return apiInterface.getMyPosts(map).applyIoScheduler()
    }

    fun getPostFromDatabase(): Single<List<SafetyAuditRequest>> {
        return auditDao.getAllAudits().applyIoScheduler()
    }

    fun uploadAudit(auditMap: Map<String, RequestBody>, images: List<MultipartBody.Part>): Single<SafetyAuditResponse>{
        return apiInterface.saveAudit(auditMap, images).applyIoScheduler()
    }

    /**
     * Returned straight from the DAO without applyIoScheduler, so the subscriber's own scheduling
     * decides where the delete runs.
     */
    fun deleteAuditFromDatabase(auditRequest: SafetyAuditRequest): Single<Int>{
        return auditDao.delete(auditRequest)
    }

    fun deleteMyUploadedPost(id: Int, type: String): Single<MyUploadedPostDeleteResponse>{
        val map = LinkedHashMap<String, String>()
        map["User[userHash]"] = AppPreferences.userHash
        map["User[type]"] = type
        // The numeric record id is sent as its string form beside the caller-supplied type.
        map["User[auditRecordId]"] = id.toString()
        return apiInterface.deleteMyUploadedPost(map).applyIoScheduler()
    }

}
