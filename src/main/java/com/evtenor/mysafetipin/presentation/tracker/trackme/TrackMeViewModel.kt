/*
 * Backs a friend-tracking screen with one LiveData of Resource states per operation, each filled
 * from a TrackFriendsUseCase or FirebaseHelper stream. Each method subscribes, writes the outcome
 * into its own field as Success or Failure, and adds the subscription to the inherited disposable.
 * Use-case calls post Loading first and apply no schedulers here. Firebase calls run on the io
 * scheduler and deliver on the main thread, and among them only startTrackingFriends posts
 * Loading. Because LiveData replays its latest value, the view may start observing a field before
 * or after calling its method.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.sample.FirebaseFriends
import com.evtenor.mysafetipin.data.model.sample.SafestRouteResponse
import com.evtenor.mysafetipin.data.model.sample.StartTrackingResponse
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs
import com.evtenor.mysafetipin.data.model.sample.TrackerDetailsResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerMessagesDots
import com.evtenor.mysafetipin.domain.TrackFriendsUseCase
import com.evtenor.mysafetipin.helper.FirebaseHelper
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import javax.inject.Inject

/**
 * Dependencies arrive through the injected constructor; the class declares no state of its own
 * beyond the LiveData fields below.
 */
class TrackMeViewModel @Inject constructor(
    private val trackFriendsUseCase: TrackFriendsUseCase,
    private val firebaseHelper: FirebaseHelper
) : BaseViewModel() {

    /**
     * startTracking and stopTracking share StartTrackingResponse as their result type, so
     * observers tell the two apart only by which field they watch.
     */
    val startTracking = MutableLiveData<Resource<StartTrackingResponse>>()
    val stopTracking = MutableLiveData<Resource<StartTrackingResponse>>()
    val firebaseFriends = MutableLiveData<Resource<List<FirebaseFriends>>>()
    val trackerDetails = MutableLiveData<Resource<TrackerDetailsResponse>>()
    val safetyScore = MutableLiveData<Resource<SafetyScore>>()
    val commentCount = MutableLiveData<Resource<CommentCount>>()
    /**
     * postTimeLineMsgs and updateTimeLineMsgs carry the Firebase result as text, made by calling
     * toString() on whatever the helper emits.
     */
    val postTimeLineMsgs = MutableLiveData<Resource<String>>()
    /**
     * Listener-backed fields such as this one and firebaseFriends can take many Success values
     * over one subscription when the helper's stream emits more than once.
     */
    val listenTimeLineMsgs = MutableLiveData<Resource<TimeLineMsgs>>()
    val updateTimeLineMsgs = MutableLiveData<Resource<String>>()
    val timeLineMsgsList = MutableLiveData<Resource<List<TimeLineMsgs>>>()
    val timeLineDostObserver = MutableLiveData<Resource<TrackerMessagesDots>>()
    val safestRouteUpdateObserver = MutableLiveData<Resource<SafestRouteResponse>>()
    val removeFriendFromTracking = MutableLiveData<Resource<BaseResponse>>()

    fun startTracking(
        trackFriends: List<FriendMapped>,
        sourceLatitude: Double,
        sourceLongitude: Double,
        legsModelJSONResponse: String
    ) {
        // Loading is set before subscribing, so observers see it even when the use case answers at
        // once.
        startTracking.value = Resource.Loading()

        // No subscribeOn or observeOn is applied here, so the use case's stream has to emit on the
        // main thread, the only thread where LiveData.setValue is allowed.
        trackFriendsUseCase.startTracking(
            trackFriends,
            sourceLatitude,
            sourceLongitude,
            legsModelJSONResponse
        ).subscribe(
            { response ->
                startTracking.value = Resource.Success(response)
            }, { throwable ->
                startTracking.value = Resource.Failure(throwable)
            }
        ).addTo(disposable)
    }

    /**
     * The outcome goes to stopTracking, kept separate from startTracking's state.
     */
    fun stopTracking(trackerId: String) {
        stopTracking.value = Resource.Loading()

        trackFriendsUseCase.stopTracking(trackerId)
            .subscribe({ response ->
                stopTracking.value = Resource.Success(response)
            }, { throwable ->
                stopTracking.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    fun getTrackerDetails(trackerId: String) {
        trackerDetails.value = Resource.Loading()

        trackFriendsUseCase.getTrackerDetails(trackerId)
            .subscribe({ response ->
                trackerDetails.value = Resource.Success(response)
            }, { throwable ->
                trackerDetails.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    /**
     * Each call opens another subscription to the friends listener. Earlier ones stay active until
     * the disposable is cleared, and all of them write to firebaseFriends.
     */
    fun startTrackingFriends(sessionId: String) {
        firebaseFriends.value = Resource.Loading()

        // subscribeOn(io) moves the helper's work off the main thread, and observeOn(main) brings
        // results back so setValue can be used.
        firebaseHelper.listenToFriends(sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                firebaseFriends.value = Resource.Success(response)
            }, { throwable ->
                firebaseFriends.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    /**
     * No Loading is posted here, so observers of postTimeLineMsgs only ever see Success or
     * Failure.
     */
    fun postTimeLineMsg(sessionId: String, timeLineMsgs: TimeLineMsgs) {
        firebaseHelper.postTimeLineMsg(sessionId, timeLineMsgs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                postTimeLineMsgs.value = Resource.Success(response.toString())
            }, { throwable ->
                postTimeLineMsgs.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    /**
     * As with startTrackingFriends, repeated calls stack further listeners on the same field, but
     * this method never posts Loading.
     */
    fun listenTimeLineMsgChanges(sessionId: String) {
        firebaseHelper.listenTimelineMessages(sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                listenTimeLineMsgs.value = Resource.Success(response)
            }, { throwable ->
                listenTimeLineMsgs.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    /**
     * The response is turned into a String as in postTimeLineMsg, so observers get text rather
     * than the helper's result type.
     */
    fun updateTimeLineMsg(sessionId: String, timeLineMsgs: TimeLineMsgs) {
        firebaseHelper.updateTimeLineMsg(sessionId, timeLineMsgs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                updateTimeLineMsgs.value = Resource.Success(response.toString())
            }, { throwable ->
                updateTimeLineMsgs.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    /**
     * Delivers the whole message list as one Success, while listenTimeLineMsgChanges emits single
     * TimeLineMsgs.
     */
    fun getTimeLineMessages(sessionId: String) {
        firebaseHelper.getTimeLineMessages(sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                timeLineMsgsList.value = Resource.Success(response)
            }, { throwable ->
                timeLineMsgsList.value = Resource.Failure(throwable)
            }).addTo(disposable)
    }

    /**
     * This goes through the use case rather than FirebaseHelper, so it follows the Loading-first,
     * no-scheduler pattern of the other use-case calls.
     */
    fun getTimeLineMessagesDots(sessionId: String) {
        timeLineDostObserver.value = Resource.Loading()

        trackFriendsUseCase.getTimeLineMessagesDots(sessionId)
            .subscribe({ response ->
                timeLineDostObserver.value = Resource.Success(response)
            }, { throwable ->
                timeLineDostObserver.value = Resource.Failure(throwable)
            })
            .addTo(disposable)
    }

    /**
     * The annotation only declares JSONException for Java callers. Errors signalled by the stream
     * reach safestRouteUpdateObserver as Failure and are not rethrown.
     */
    @Throws(JSONException::class)
    fun updateSafestRoute(sessionId: String, safestRoute: String) {
        safestRouteUpdateObserver.value = Resource.Loading()

        trackFriendsUseCase.updateSafestRoute(sessionId, safestRoute)
            .subscribe({ response ->
                safestRouteUpdateObserver.value = Resource.Success(response)
            }, { throwable ->
                safestRouteUpdateObserver.value = Resource.Failure(throwable)
            })
            .addTo(disposable)
    }

    /**
     * Both ids are passed through unchanged, and the result is a generic BaseResponse.
     */
    fun removeFriendFromTracking(sessionId: String, friendId: String) {
        removeFriendFromTracking.value = Resource.Loading()

        trackFriendsUseCase.removeFriendFromTracking(sessionId, friendId)
            .subscribe({ response ->
                removeFriendFromTracking.value = Resource.Success(response)
            }, { throwable ->
                removeFriendFromTracking.value = Resource.Failure(throwable)
            })
            .addTo(disposable)
    }

    /**
     * The coordinates arrive as Strings, unlike the Double values in startTracking, and are handed
     * to the use case without parsing.
     */
    fun fetchSafetyScore(
        latitude: String,
        longitude: String
    ) {
        safetyScore.value = Resource.Loading()

        trackFriendsUseCase.fetchSafetyScore(
            latitude,
            longitude
        ).subscribe({ response ->
            safetyScore.value = Resource.Success(response)
        }, { throwable ->
            safetyScore.value = Resource.Failure(throwable)
        }).addTo(disposable)
    }

}
