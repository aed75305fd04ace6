/*
 * Passes notification reads and request responses to NotificationRepository, returning its Singles
 * unchanged. getNotification pages through notifications by number and size. The accept, reject
 * and ignore calls answer tracker or friend requests; tracker actions take both a tracker id and
 * the sender's user id. Several calls yield a raw ResponseBody instead of a parsed model, so
 * callers must read those bodies themselves.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.NotificationReadResponse
import com.evtenor.mysafetipin.data.model.NotificationResponse
import com.evtenor.mysafetipin.data.repository.NotificationRepository

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

class NotificationSettingsUseCase @Inject constructor(private val notificationSettingsRepository: NotificationRepository) {

    fun getNotification(pageNumber:Int,pageSize:Int):Single<NotificationResponse>{
        return notificationSettingsRepository.getNotification(pageNumber,pageSize)
    }

    fun readNotification(id:String):Single<NotificationReadResponse>{
        return notificationSettingsRepository.readNotification(id)
    }

    fun acceptTrackerRequest(trackerId: String, senderUserId:String):Single<BaseResponse>{
        return notificationSettingsRepository.acceptTrackerRequest(trackerId,senderUserId)
    }

    fun acceptFriendRequest(userId:String):Single<ResponseBody>{
        return notificationSettingsRepository.acceptFriendRequest(userId)
    }

    fun rejectTrackRequest(trackerId: String, senderUserId: String):Single<ResponseBody>{
        return notificationSettingsRepository.rejectFriendRequest(trackerId,senderUserId)
    }

    fun ignoreFriendRequest(senderUserId:String):Single<ResponseBody>{
        return notificationSettingsRepository.ignoreFriendRequest(senderUserId)
    }

}
