/*
 * Turns one session's remote data streams into LiveData for a tracking screen. Each public method
 * takes a session id and subscribes to one stream from FirebaseHelper or TrackFriendsUseCase. It
 * posts each item as Resource.Success and any error as Resource.Failure into a matching field.
 * Every subscription is added to the base class's getDisposable() container rather than returned
 * to the caller. Methods can be called in any order, but calling one twice opens a second
 * subscription that feeds the same field.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackother

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.sample.FirebaseLocation
import com.evtenor.mysafetipin.data.model.sample.FirebaseUser
import com.evtenor.mysafetipin.data.model.sample.SafestRouteResponse
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs
import com.evtenor.mysafetipin.data.model.sample.TrackerMessagesDots
import com.evtenor.mysafetipin.data.model.sample.UserMiscData
import com.evtenor.mysafetipin.domain.TrackFriendsUseCase
import com.evtenor.mysafetipin.helper.FirebaseHelper
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Built by constructor injection, it holds no state beyond the LiveData fields below and the
 * subscriptions it adds to getDisposable().
 */
class TrackOtherViewModel @Inject constructor(
    private val trackFriendsUseCase: TrackFriendsUseCase,
    private val firebaseHelper: FirebaseHelper
) : BaseViewModel() {

    /**
     * Each field receives one method's results, except userMiscData, which both
     * startTrackingUserMiscData and getUserMiscDataOnceStatus write, so observers can't tell which
     * source a value came from.
     */
    val location = MutableLiveData<Resource<FirebaseLocation>>()
    val userMiscData = MutableLiveData<Resource<UserMiscData>>()
    val userDetails = MutableLiveData<Resource<FirebaseUser>>()
    val trackMeStatus = MutableLiveData<Resource<String>>()
    /**
     * Filled only by getFirebaseUserDetailsZip and kept apart from userDetails, so the two
     * user-detail requests never overwrite each other.
     */
    val userDetailsZip = MutableLiveData<Resource<FirebaseUser>>()
    val safestRouteObserver = MutableLiveData<Resource<SafestRouteResponse>>()
    val timeLineDostObserver = MutableLiveData<Resource<TrackerMessagesDots>>()
    val listenTimeLineMsgsForOthers = MutableLiveData<Resource<TimeLineMsgs>>()
    val updateTimeLineMsgsForOthers = MutableLiveData<Resource<String>>()
    val timeLineMsgsListForOthers = MutableLiveData<Resource<List<TimeLineMsgs>>>()
    val safestRouteUpdateFlag = MutableLiveData<Resource<String>>()
    val friendsRemovedFromTracking = MutableLiveData<Resource<List<String>>>()

    fun startTrackingLocation(sessionId: String) {
        // No subscribeOn or observeOn is set, so the LiveData write runs on whichever thread the
        // helper's stream emits on. Setting MutableLiveData.value is only allowed on the main
        // thread.
        firebaseHelper.listenFirebaseLocation(sessionId).subscribe(
                { firebaseLocation ->
                    location.value = Resource.Success(firebaseLocation)
                },
                { error ->
                    location.value = Resource.Failure(error)
                }).addTo(getDisposable())
    }

    /**
     * Writes into the same userMiscData field as getUserMiscDataOnceStatus. Whichever of the two
     * emits last decides what observers see.
     */
    fun startTrackingUserMiscData(sessionId: String) {
        // start firebase listener
        firebaseHelper.listenUserMiscData(
            sessionId
        ).
                subscribe({ userMiscDataModel ->
                userMiscData.value = Resource.Success(userMiscDataModel)
            },
                { error ->
                    userMiscData.value = Resource.Failure(error)
                }).addTo(getDisposable())
    }

    fun getUserDetailsFromFirebase(sessionId: String) {
        firebaseHelper.getFirebaseUserDetails(sessionId).
                subscribe(
                {
                    userDetails.value = Resource.Success(it)
                },
                        {
                            userDetails.value = Resource.Failure(it)
                        }).addTo(getDisposable())
    }

    fun getFirebaseUserDetailsZip(sessionId: String) {
        firebaseHelper.getFirebaseUserDetailsZip(sessionId).
                subscribe(
                {
                    userDetailsZip.value = Resource.Success(it)
                },
                        {
                            userDetailsZip.value = Resource.Failure(it)
                        }).addTo(getDisposable())
    }

    fun getTrackingMeStatus(sessionId: String) {
        firebaseHelper.getTrackSTatusFlowwable(sessionId)
                .subscribe({
                    trackMeStatus.value = Resource.Success(it)
                },
                        {
                            trackMeStatus.value = Resource.Failure(it)
                        }).addTo(getDisposable())
    }

    /**
     * Each call adds another subscription to getDisposable(). None is disposed here, so repeated
     * calls keep all earlier ones alive.
     */
    fun getUserMiscDataOnceStatus(sessionId: String) {
        firebaseHelper.listenUserMiscDataSingle(
            sessionId
        ).
                subscribe(
                {
                    userMiscData.value = Resource.Success(it)
                },
                        {
                            userMiscData.value = Resource.Failure(it)
                        }).addTo(getDisposable())
    }

    fun getSelectedSafestRoute(sessionId: String) {
        // Route and timeline-dot data come through the use case rather than FirebaseHelper. No
        // schedulers are set, so the thread of the LiveData write depends on the stream the use
        // case returns.
        trackFriendsUseCase.getSelectedSafestRoute(sessionId).subscribe({
            safestRouteObserver.value = Resource.Success(it)
        }, {
            safestRouteObserver.value = Resource.Failure(it)
        }).addTo(getDisposable())
    }

    fun getTimeLineMessagesDots(sessionId: String) {
        trackFriendsUseCase.getTimeLineMessagesDots(sessionId).subscribe({
            timeLineDostObserver.value = Resource.Success(it)
        }, {
            timeLineDostObserver.value = Resource.Failure(it)
        }).addTo(getDisposable())
    }

    fun listenTimeLineMsgChanges(sessionId: String) {
        // From here to the end of the class, each stream subscribes on Schedulers.io() and
        // observes on the Android main thread. The remote work therefore starts off the UI thread,
        // and the LiveData writes happen on the main thread.
        firebaseHelper.listenTimelineMessages(sessionId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            listenTimeLineMsgsForOthers.value = Resource.Success(it)
        }, {
            listenTimeLineMsgsForOthers.value = Resource.Failure(it)
        }).addTo(getDisposable())
    }

    /**
     * The write is delivered as a stream like the reads, so its outcome arrives asynchronously
     * through updateTimeLineMsgsForOthers.
     */
    fun updateTimeLineMsg(sessionId: String, timeLineMsgs: TimeLineMsgs) {
        firebaseHelper.updateTimeLineMsg(sessionId, timeLineMsgs).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // The helper's success value is reduced to its toString() text, so observers receive a
            // String rather than the typed result.
            updateTimeLineMsgsForOthers.value = Resource.Success(it.toString())
        }, { updateTimeLineMsgsForOthers.value = Resource.Failure(it) }).addTo(getDisposable())
    }

    fun getTimeLineMessages(sessionId: String) {
        // Delivers a whole List of TimeLineMsgs per emission, whereas listenTimeLineMsgChanges
        // delivers single TimeLineMsgs items into a separate field.
        firebaseHelper.getTimeLineMessages(sessionId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            timeLineMsgsListForOthers.value = Resource.Success(it)
        }, {
            timeLineMsgsListForOthers.value = Resource.Failure(it)
        }).addTo(getDisposable())
    }

    fun getSafestRouteUpdatedFlagFlowwable(sessionId: String) {
        // The flag value is passed through as a String without being interpreted here. Reacting to
        // it, for example by calling getSelectedSafestRoute again, is left to the observer.
        firebaseHelper.getSafestRouteUpdatedFlagFlowwable(sessionId).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                safestRouteUpdateFlag.value = Resource.Success(it)
            }, {
                safestRouteUpdateFlag.value = Resource.Failure(it)
            }
            ).addTo(getDisposable())
    }

    /**
     * Each emission is a list of String entries for the session, passed through unchanged. An
     * error ends this Rx subscription and only a Failure is posted, so the method must be called
     * again to resume updates.
     */
    fun getFriendsRemovedFromTracking(sessionId: String) {
        firebaseHelper.getFriendsRemovedFromTracking(sessionId).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                friendsRemovedFromTracking.value = Resource.Success(it)
            }, {
                friendsRemovedFromTracking.value = Resource.Failure(it)
            }
            ).addTo(getDisposable())
    }
}
