/*
 * Wraps the notification and request-handling endpoints. Each method builds an ordered form map
 * that starts with the stored user hash, hands it to one ApiInterface call and passes the Single
 * through applyIoScheduler. The paging and read calls use the pushNotification[...] key prefix,
 * while the tracker and friend request calls use data[...]. Accepting a tracker yields a parsed
 * BaseResponse; the friend and reject calls yield the raw ResponseBody.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.NotificationReadResponse
import com.evtenor.mysafetipin.data.model.NotificationResponse
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.ResponseBody

class NotificationRepository @Inject constructor(private val apiInterface: ApiInterface) {
    /**
     * Page and size are converted to strings; a LinkedHashMap keeps the keys in the order they are
     * put.
     */
    fun getNotification(pageNumber: Int, pageSize: Int): Single<NotificationResponse> {
        val map = LinkedHashMap<String, String>()
        map["pushNotification[userHash]"] = AppPreferences.userHash
        map["pushNotification[limit]"] = pageSize.toString()
        map["pushNotification[page]"] = pageNumber.toString()
        return apiInterface.getNotification(map).applyIoScheduler()
    }

    fun readNotification(notificationId: String): Single<NotificationReadResponse> {
        val map = LinkedHashMap<String, String>()
        map["pushNotification[userHash]"] = AppPreferences.userHash
        map["pushNotification[id]"] = notificationId
        return apiInterface.readNotification(map).applyIoScheduler()
    }

    /**
     * senderUserId and trackerId are both Strings, so swapping them at a call site compiles and
     * sends each under the other's key.
     */
    fun acceptTrackerRequest(trackerId: String, senderUserId: String): Single<BaseResponse> {
        val map = LinkedHashMap<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = senderUserId
        map["data[trackerId]"] = trackerId
        return apiInterface.acceptTrackRequest(map).applyIoScheduler()
    }

    /**
     * The userId argument is sent under data[senderId], the same key the other request calls use
     * for the sender.
     */
    fun acceptFriendRequest(userId: String): Single<ResponseBody> {
        val map = LinkedHashMap<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = userId
        return apiInterface.acceptFriendRequest(map).applyIoScheduler()
    }

    /**
     * Sends the same three fields as acceptTrackerRequest, but to rejectTrackRequest, and yields
     * the raw ResponseBody.
     */
    fun rejectFriendRequest(trackerId: String, senderUserId: String): Single<ResponseBody> {
        val map = LinkedHashMap<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = senderUserId
        map["data[trackerId]"] = trackerId
        return apiInterface.rejectTrackRequest(map).applyIoScheduler()
    }

    /**
     * Only the sender id goes with the hash here; no tracker id is sent.
     */
    fun ignoreFriendRequest(senderUserId: String): Single<ResponseBody> {
        val map = LinkedHashMap<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = senderUserId
        return apiInterface.ignoreFriendRequest(map).applyIoScheduler()
    }
}
