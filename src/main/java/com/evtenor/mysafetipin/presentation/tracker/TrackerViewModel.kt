/*
 * Runs the tracking screen's remote calls and exposes their results as LiveData. Most public
 * methods start one Rx request through TrackFriendsUseCase, write Resource.Success or
 * Resource.Failure to a matching field and add the subscription to the base class's disposable
 * container. getFriends, getUserDetails and saveFriends post Resource.Loading first, while
 * getSelectedSafestRoute does not. sendLocation, acceptFriendRequest and ignoreFriendRequest only
 * log their result, so they leave no state for the UI.
 */
package com.evtenor.mysafetipin.presentation.tracker

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.sample.FirebaseLocation
import com.evtenor.mysafetipin.data.model.sample.SafestRouteResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerMessagesDots
import com.evtenor.mysafetipin.domain.TrackFriendsUseCase
import com.evtenor.mysafetipin.helper.FirebaseHelper
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.ResponseBody

import timber.log.Timber

class TrackerViewModel @Inject constructor(
    private val trackFriendsUseCase: TrackFriendsUseCase,
    private val firebaseHelper: FirebaseHelper
    ) : BaseViewModel() {

    val safestRouteObserver = MutableLiveData<Resource<SafestRouteResponse>>()
    val timeLineDostObserver = MutableLiveData<Resource<TrackerMessagesDots>>()
    val profileData = MutableLiveData<Resource<MyProfileResponse>>()
    /**
     * Carries the raw body returned by saveFriends, which is passed on unread.
     */
    val saveFriendItemsList = MutableLiveData<Resource<ResponseBody>>()
    val addFriendItemsList = MutableLiveData<Resource<List<FriendMapped>>>()

    fun getFriends() {
        // Loading is set synchronously before subscribing, so an observer sees it ahead of the
        // Success or Failure that replaces it.
        addFriendItemsList.value = Resource.Loading()
        val disposable = trackFriendsUseCase.getFriends().subscribe({
            addFriendItemsList.value = Resource.Success(it)
        }, {
            addFriendItemsList.value = Resource.Failure(it)
        })
        disposable.addTo(getDisposable())
    }

    /**
     * Unlike the other methods, this one chooses its own schedulers: the Firebase update runs on
     * the io scheduler and its callbacks run on the main thread, where both outcomes are only
     * logged.
     */
    fun sendLocation(sessionId: String, lat: Double, lng: Double) {
        val disposable = firebaseHelper.updateLocation(
            sessionId, FirebaseLocation(
                lat, lng
            )
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({
                Timber.d("---->>>>Success")
            }, {
                Timber.d("---->>>>Failure")
            })
        disposable.addTo(getDisposable())
    }

    /**
     * No Loading is posted, so observers of safestRouteObserver see only the final result for the
     * given session.
     */
    fun getSelectedSafestRoute(sessionId: String) {
        val disposable = trackFriendsUseCase.getSelectedSafestRoute(sessionId).subscribe({
            safestRouteObserver.value = Resource.Success(it)
        }, {
            safestRouteObserver.value = Resource.Failure(it)
        })
        disposable.addTo(getDisposable())
    }

    fun getUserDetails() {
        profileData.value = Resource.Loading()
        val disposable = trackFriendsUseCase.getUserDetails().subscribe({
            profileData.value = Resource.Success(it)
        }, {
            profileData.value = Resource.Failure(it)
        })
        disposable.addTo(getDisposable())
    }

    /**
     * The response is printed and errors only have their stack traces printed, so the caller gets
     * no signal about whether the request worked.
     */
    fun acceptFriendRequest(userId:String){
        val disposable = trackFriendsUseCase.acceptFriendRequest(userId).subscribe({
         println(it.string())
        },{
            it.printStackTrace()
        })
        disposable.addTo(getDisposable())
    }

    fun ignoreFriendRequest(senderUserId:String){
        val disposable = trackFriendsUseCase.ignoreFriendRequest(senderUserId).subscribe({
            println(it.string())
        },{
            it.printStackTrace()
        })
        disposable.addTo(getDisposable())
    }

    /**
     * Posts Loading, then the outcome of passing the whole list to the use case in one call.
     */
    fun saveFriends(list:List<FriendMapped>){
        saveFriendItemsList.value = Resource.Loading()
        val disposable = trackFriendsUseCase.saveFriends(list).subscribe({
            saveFriendItemsList.value = Resource.Success(it)
        },{
            saveFriendItemsList.value = Resource.Failure(it)
        })
        disposable.addTo(getDisposable())
    }

}
