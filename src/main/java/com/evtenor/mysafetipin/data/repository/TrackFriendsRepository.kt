/*
 * Builds form maps for live tracking and sends them through two injected ApiInterface instances,
 * one unqualified and one marked @Score. Each call returns a Single on applyIoScheduler. Tracking
 * sessions are keyed by a trackerId string supplied by the caller. Most requests identify the user
 * by AppPreferences.userHash read at call time, but getFriendsSender and saveFriends use
 * AppPreferences.senderUserHash. Route strings are parsed with org.json, and only their "data"
 * object is forwarded.
 */
package com.evtenor.mysafetipin.data.repository

import com.google.gson.Gson
import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.GetFriendsResponse
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.SaveFriendRequest
import com.evtenor.mysafetipin.data.model.sample.SafestRouteResponse
import com.evtenor.mysafetipin.data.model.sample.StartTrackingResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerDetailsResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerMessagesDots
import com.evtenor.mysafetipin.injection.scope.Score
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

/**
 * apiInterfaceAddFriends serves every tracking and friend call, and apiInterfaceScore is used only
 * by fetchSafetyScore.
 */
class TrackFriendsRepository @Inject constructor(
    private val apiInterfaceAddFriends: ApiInterface,
    @Score private val apiInterfaceScore: ApiInterface
) {

    fun startTracking(
        trackfriends: List<FriendMapped>,
        latitude: String,
        longitude: String,
        legsModelJSONResponse: String
    ): Single<StartTrackingResponse> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        // Joins the friend ids with commas. Ids "a" and "b" first build "a,b,", and the trailing
        // comma is then cut to give "a,b".
        var s = ""
        for (s1 in trackfriends) {
            s = s + s1.friendId + ","
        }
        // This guard keeps an empty friend list as an empty string. Without it, substring(0, -1)
        // would throw.
        if (s.length > 0) {
            s = s.substring(0, s.length - 1)
        }

        map["data[friends]"] = s

        map["data[lat]"] = latitude
        map["data[lng]"] = longitude

        // An empty route string sends an empty safestRoute. Any other string must be JSON with a
        // "data" object, or JSONObject throws a JSONException synchronously, before any Single
        // exists, so the error never reaches onError.
        if (legsModelJSONResponse.isEmpty()) {
            map["data[safestRoute]"] = ""
        } else {
            val obj = JSONObject(legsModelJSONResponse);
            val data = obj.getJSONObject("data");
            map["data[safestRoute]"] = data.toString()
        }

        // The user hash is left out of the log output
        System.out.println("Start Sharing " + (map - "data[userHash]"));

        return apiInterfaceAddFriends.startTracking(map).applyIoScheduler()
    }

    fun stopTracking(trackerId: String): Single<StartTrackingResponse> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[trackerId]"] = trackerId

        return apiInterfaceAddFriends.stopTracking(map).applyIoScheduler()
    }

    fun getFriends(): Single<GetFriendsResponse> =
        apiInterfaceAddFriends.getFriends(mutableMapOf<String, String>().apply {
            this["data[userHash]"] = AppPreferences.userHash
        }).applyIoScheduler()

    /**
     * This differs from getFriends only in the hash it sends, senderUserHash instead of userHash.
     */
    fun getFriendsSender(): Single<GetFriendsResponse> =
        apiInterfaceAddFriends.getFriends(mutableMapOf<String, String>().apply {
            this["data[userHash]"] = AppPreferences.senderUserHash
        }).applyIoScheduler()

    fun getTrackerDetails(trackerId: String): Single<TrackerDetailsResponse> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[trackerId]"] = trackerId
        // The isSender flag comes purely from whether trackerId is empty: "" sends "no" and any
        // other value, such as "t1", sends "yes".
        if(trackerId.isEmpty()){
            map["data[isSender]"] = "no"
        }
        else{
            map["data[isSender]"] = "yes"
        }

        return apiInterfaceAddFriends.getTrackDetails(map).applyIoScheduler()
    }

    fun getSelectedSafestRoute(trackerId: String): Single<SafestRouteResponse> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[trackerId]"] = trackerId

        return apiInterfaceAddFriends.getSelectedSafestRoute(map).applyIoScheduler()
    }

    fun getTimeLineMessagesDots(trackerId: String): Single<TrackerMessagesDots> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[trackerId]"] = trackerId

        return apiInterfaceAddFriends.getTimelineMessageLocation(map).applyIoScheduler()
    }

    /**
     * As in startTracking, a route string that is not JSON or lacks a "data" object throws here at
     * call time rather than failing the returned Single.
     */
    @Throws(JSONException::class)
    fun updateSafestRoute(
        trackerId: String,
        safestRoute: String
    ): Single<SafestRouteResponse> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[trackerId]"] = trackerId

        val obj = JSONObject(safestRoute);
        val data = obj.getJSONObject("data");
        map["data[safestRoute]"] = data.toString()

        return apiInterfaceAddFriends.updateSafestRoute(map).applyIoScheduler()
    }

    fun removeFriendFromTracking(trackerId: String, friendId: String): Single<BaseResponse> {
        val map = mutableMapOf<String, String>()
        map["data[userHash]"] = AppPreferences.userHash
        map["data[trackerId]"] = trackerId
        map["data[friendId]"] = friendId

        return apiInterfaceAddFriends.removeFriendfromTracker(map).applyIoScheduler()
    }

    /**
     * Latitude and longitude are passed through unchanged as strings, unlike the LatLng-based
     * score call, which converts Doubles.
     */
    fun fetchSafetyScore(latitude: String, longitude: String): Single<SafetyScore> =
        apiInterfaceScore.fetchSafetyScore("YOUR_SAFETY_SCORE_KEY", latitude, longitude)
            .applyIoScheduler()

    /**
     * The parameters are the same as the comment-count request in SearchPlaceRepository: limit 3,
     * page 1 and the same object id.
     */
    fun fetchCommentCount(): Single<CommentCount> {
        val map = mutableMapOf<String, String>()

        map["data[limit]"] = "3"
        map["data[object_id]"] = "gur0061"
        map["data[page]"] = "1"
        map["data[userHash]"] = AppPreferences.userHash

        return apiInterfaceAddFriends.fetchCommentCount(map).applyIoScheduler()
    }

    fun getUserDetails(): Single<MyProfileResponse> {
        val map = mutableMapOf<String, String>()

        // Profile requests use the User[...] key form rather than data[...], and the language is
        // always sent as "en".
        map["User[userHash]"] = AppPreferences.userHash
        map["User[language]"] = "en"
        return apiInterfaceAddFriends.getUserDetails(map).applyIoScheduler()
    }

    fun acceptFriendRequest(userId: String): Single<ResponseBody> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = userId
        return apiInterfaceAddFriends.acceptFriendRequest(map).applyIoScheduler()
    }

    /**
     * Friends are saved under senderUserHash. The details field is a Gson JSON array with one
     * SaveFriendRequest per friend, in list order, holding that friend's number and name.
     */
    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.senderUserHash

        val saveFriendsModel: MutableList<SaveFriendRequest> = ArrayList()
        for (element in list) {
            saveFriendsModel += SaveFriendRequest(element.number, element.name)
        }

        map["data[details]"] = Gson()
            .toJson(saveFriendsModel)
            .toString()
        // The type is always "stay_with_me" and groups is always sent empty.
        map["data[type]"] = "stay_with_me"
        map["data[groups]"] = ""

        return apiInterfaceAddFriends.saveFriends(map).applyIoScheduler()
    }

    /**
     * Rejecting includes the trackerId, whereas ignoreFriendRequest below sends only the sender
     * id.
     */
    fun rejectFriendRequest(trackerId: String, senderUserId: String): Single<ResponseBody> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = senderUserId
        map["data[trackerId]"] = trackerId
        return apiInterfaceAddFriends.rejectTrackRequest(map).applyIoScheduler()
    }

    fun ignoreFriendRequest(senderUserId: String): Single<ResponseBody> {
        val map = mutableMapOf<String, String>()

        map["data[userHash]"] = AppPreferences.userHash
        map["data[senderId]"] = senderUserId

        return apiInterfaceAddFriends.ignoreFriendRequest(map).applyIoScheduler()
    }

}
