/*
 * Exposes friend-tracking operations as RxJava Singles. Most methods pass their arguments straight
 * to the injected TrackFriendsRepository and return its Single unchanged. Only two methods reshape
 * data: startTracking turns the coordinates into strings, and getFriends converts the repository's
 * friend response into FriendMapped items. The class keeps no state between calls.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.Friends
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.sample.SafestRouteResponse
import com.evtenor.mysafetipin.data.model.sample.StartTrackingResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerDetailsResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerMessagesDots
import com.evtenor.mysafetipin.data.repository.TrackFriendsRepository
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONException
import javax.inject.Inject

class TrackFriendsUseCase @Inject constructor(
        private val trackFriendsRepository: TrackFriendsRepository
) {
    /**
     * The repository takes coordinates as strings, so they are formatted with toString. For
     * example, 28.6139 becomes "28.6139", while a value such as 0.0001 becomes "1.0E-4".
     */
    fun startTracking(trackfriends: List<FriendMapped>, lat: Double,
                      longitude: Double, legsModelJSONResponse: String): Single<StartTrackingResponse> {
        return trackFriendsRepository.startTracking(trackfriends, lat.toString(),
                longitude.toString(), legsModelJSONResponse)
    }

    fun stopTracking(trackerId: String): Single<StartTrackingResponse> {
        return trackFriendsRepository.stopTracking(trackerId)
    }

    fun getTrackerDetails(trackerId: String): Single<TrackerDetailsResponse> {
        return trackFriendsRepository.getTrackerDetails(trackerId)
    }

    /**
     * Builds one FriendMapped per Friends entry and keeps the response order. An empty friends
     * list yields an empty list, and a repository error passes through unchanged.
     */
    fun getFriends(): Single<List<FriendMapped>> {
        return trackFriendsRepository.getFriendsSender().flatMap {
            val mappedList: MutableList<FriendMapped> = mutableListOf()
            for (trackSender: Friends in it.friends) {
                // The third argument is always null here. The image is imageBasePath joined
                // directly to friend_image with no separator, so any slash between them must
                // already be in the base path.
                val friendMapped = FriendMapped(trackSender.friend_name, trackSender.friend_contact,
                        null, trackSender.friend_id, trackSender.accepted,
                        image = it.imageBasePath + trackSender.friend_image)
                mappedList.add(friendMapped)
            }
            // Wrapping the list in Single.just makes this flatMap act as a plain map over the one
            // response.
            return@flatMap Single.just(mappedList)
        }
    }

    fun getSelectedSafestRoute(trackerId: String): Single<SafestRouteResponse> {
        return trackFriendsRepository.getSelectedSafestRoute(trackerId)
    }

    fun getTimeLineMessagesDots(trackerId: String): Single<TrackerMessagesDots> {
        return trackFriendsRepository.getTimeLineMessagesDots(trackerId)
    }

    /**
     * The annotation only declares JSONException for Java callers, and the body just delegates.
     */
    @Throws(JSONException::class)
    fun updateSafestRoute(trackerId: String, safestRoute: String): Single<SafestRouteResponse> {
        return trackFriendsRepository.updateSafestRoute(trackerId, safestRoute)
    }

    fun removeFriendFromTracking(trackerId: String, friendId: String): Single<BaseResponse> {
        return trackFriendsRepository.removeFriendFromTracking(trackerId, friendId)
    }

    fun fetchSafetyScore(latitude: String, longitude: String): Single<SafetyScore> {
        return trackFriendsRepository.fetchSafetyScore(latitude, longitude)
    }

    fun fetchCommentCount(): Single<CommentCount> {
        return trackFriendsRepository.fetchCommentCount()
    }

    fun getUserDetails(): Single<MyProfileResponse> {
        return trackFriendsRepository.getUserDetails()
    }

    fun acceptFriendRequest(userId: String): Single<ResponseBody> {
        return trackFriendsRepository.acceptFriendRequest(userId)
    }

    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> {
        return trackFriendsRepository.saveFriends(list)
    }

    fun ignoreFriendRequest(senderUserId: String): Single<ResponseBody> {
        return trackFriendsRepository.ignoreFriendRequest(senderUserId)
    }
}
