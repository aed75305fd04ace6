/*
 * Builds the bracketed form maps for the friend endpoints and hands each to ApiInterface,
 * returning its stream after applyIoScheduler. Every request carries AppPreferences.userHash as
 * read at call time, so the user must be signed in beforehand. The three methods share no other
 * state.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.GetFriendsResponse
import com.evtenor.mysafetipin.data.model.SaveFriendRequest
import com.google.gson.Gson

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

/**
 * The user's own friends: lists them, adds contacts as friends, and accepts a tracking request.
 */
class AddFriendsRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun getFriends(): Single<GetFriendsResponse> {
        val map = mutableMapOf<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        return apiInterface.getFriends(map).applyIoScheduler()
    }

    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> {
        val map = mutableMapOf<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        // Only the number and name of each friend are sent, as a JSON array built by Gson, so an
        // empty list sends "[]".
        map["data[details]"] = Gson().toJson(list.map { SaveFriendRequest(it.number, it.name) })
        map["data[type]"] = "stay_with_me"
        map["data[groups]"] = ""
        return apiInterface.saveFriends(map).applyIoScheduler()
    }

    fun acceptTrackerRequest(friendId: Int, sessionId: String): Single<BaseResponse> {
        val map = mutableMapOf<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        // The Int id goes out as decimal text, so 42 is sent as "42", and sessionId travels under
        // the trackerId key.
        map["data[senderId]"] = friendId.toString()
        map["data[trackerId]"] = sessionId
        return apiInterface.acceptTrackRequest(map).applyIoScheduler()
    }
}
