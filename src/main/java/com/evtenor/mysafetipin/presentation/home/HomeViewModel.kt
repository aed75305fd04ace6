/*
 * Drives the home screen by turning HomeUseCase streams into LiveData that views observe. Each
 * fetch method follows one pattern: it publishes Resource.Loading, subscribes to the matching
 * use-case call, then publishes Success with the result or Failure with the error. Every
 * subscription is added to the inherited `disposable` container, so disposing it stops callbacks
 * into these fields. Construction installs a StrictMode thread policy and then starts the drawer,
 * nearby-option and score-explained loads straight away, so those three fields are already Loading
 * when a view first observes them.
 */
package com.evtenor.mysafetipin.presentation.home

import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.CommentsObjectIdResponse
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.ErrorResponse
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.ForceUpdateResponse
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.NearbyOption
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.data.model.RatingResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.data.model.StrategyScreenResponse
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.domain.HomeUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Every public field is written only from inside this class, and each one belongs to a single
 * request method.
 */
class HomeViewModel @Inject constructor(var homeUseCase: HomeUseCase) :
    BaseViewModel() {
    /**
     * Each Resource field moves through Loading, then Success or Failure, once per call of its
     * method. If the method is called twice before the first reply, both subscriptions stay live
     * and whichever result arrives last is what observers keep.
     */
    val drawerItemList = MutableLiveData<Resource<ArrayList<DrawerItem>>>()
    val nearbyOptionList = MutableLiveData<Resource<ArrayList<NearbyOption>>>()
    val scoreExplainedItems = MutableLiveData<Resource<ArrayList<ScoreExplained>>>()
    val pinsItems = MutableLiveData<Resource<FetchPinsResponse>>()
    val safetyScore = MutableLiveData<Resource<SafetyScore>>()
    val comments = MutableLiveData<Resource<List<CommentsMapped>>>()
    val commentCount = MutableLiveData<Resource<CommentCount>>()
    val ratingSubmitted = MutableLiveData<Resource<RatingResponse>>()
    /**
     * Holds a bare ErrorResponse, not a Resource, so there is no Loading state. Success and
     * failure are told apart only by the contents of the response.
     */
    val unsubscribePushNotification = MutableLiveData<ErrorResponse>()
    val strategyScreenResult = MutableLiveData<Resource<StrategyScreenResponse>>()
    val profileData = MutableLiveData<Resource<MyProfileResponse>>()
    val objectId = MutableLiveData<Resource<CommentsObjectIdResponse>>()
    val forceUpdateData = MutableLiveData<Resource<ForceUpdateResponse>>()
    val dvDetailsData = MutableLiveData<Resource<DVDetailsResponse>>()


    init {
        // Applies to the thread running this constructor and stays in place after this ViewModel
        // is cleared. Builder calls are applied in order, so permitAll at the end acts on whatever
        // the detect calls set before it.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork()
                .permitAll()
                .build());
        // These calls write LiveData through `.value`, so construction must happen on the main
        // thread.
        getDrawerItems()
        getNearbyOptions()
        getScoreExplainedItems()
    }

    /**
     * No scheduler is set here or in most methods below. Setting `.value` in the callbacks needs
     * the use-case stream to emit on the main thread.
     */
    fun getDrawerItems() {
        drawerItemList.value = Resource.Loading()
        homeUseCase.getDrawerItems()
            .subscribe({
                drawerItemList.value = Resource.Success(it)
            }, {
                drawerItemList.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    fun getNearbyOptions() {
        nearbyOptionList.value = Resource.Loading()
        homeUseCase.getNearbyOptions()
            .subscribe({
                nearbyOptionList.value = Resource.Success(it)
            }, {
                nearbyOptionList.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    /**
     * The objectId argument typically comes from a location lookup such as getObjectId. An empty
     * list still arrives as Success, not Failure.
     */
    fun getSafetyScoreComments(objectId:String) {
        comments.value = Resource.Loading()
        homeUseCase.getSafetyScoreComments(objectId)
            .subscribe({
                comments.value = Resource.Success(it)
            }, {
                comments.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    fun getScoreExplainedItems() {
        scoreExplainedItems.value = Resource.Loading()
        homeUseCase.getScoreExplainedItems()
            .subscribe({
                scoreExplainedItems.value = Resource.Success(it)
            }, {
                scoreExplainedItems.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    /**
     * Coordinates are passed on as strings unchanged, so formatting and validation are left to the
     * use case.
     */
    fun fetchAllPins(latitude: String, longitude: String) {
        pinsItems.value = Resource.Loading()
        homeUseCase.fetchAllPins(latitude, longitude)
            .subscribe({
                pinsItems.value = Resource.Success(it)
            }, {
                pinsItems.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    /**
     * This is the only method that fills commentCount. It is separate from the safety-score
     * request below.
     */
    fun getCommmentsCount(objectId: String){
        commentCount.value = Resource.Loading()
        homeUseCase.fetchCommentCountForDashboard(objectId)
            .subscribe({
                commentCount.value = Resource.Success(it)
            }, {
                commentCount.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    /**
     * Only safetyScore is updated here. Callers that also need the count must call
     * getCommmentsCount as well.
     */
    fun fetchSafetyScoreAndCommentCount(latitude: String, longitude: String, auditId: String) {
        safetyScore.value = Resource.Loading()
        homeUseCase.fetchSafetyScoreForDahboard(latitude, longitude, auditId)
            .subscribe({
                safetyScore.value = Resource.Success(it)
            }, {
                safetyScore.value = Resource.Failure(it)
                it.printStackTrace()
            })
            .addTo(disposable)
    }

    /**
     * Unlike the fetches above, the failure path here does not print the stack trace; the error is
     * handed to observers only.
     */
    fun saveRating(ratingRequest: RatingRequest) {
        ratingSubmitted.value = Resource.Loading()
        homeUseCase.saveRating(ratingRequest)
            .subscribe({
                ratingSubmitted.value = Resource.Success(it)
            }, {
                ratingSubmitted.value = Resource.Failure(it)
            })
            .addTo(disposable)
    }

    fun unsubscribleFromPush(firebaseSubscriptionToServer:FirebaseSubscription) {
        homeUseCase.firebaseUnResgister(firebaseSubscriptionToServer)
            .subscribe({
                unsubscribePushNotification.value = it
            }, {
                // A thrown error is turned into a response with status "failure". A null message
                // becomes "", so observers always get a non-null message string.
                val errorResponse = ErrorResponse("failure", it?.message ?: "", "")
                unsubscribePushNotification.value = errorResponse
            })
            .addTo(disposable)
    }

    fun getUserStrategyScreen(){
        strategyScreenResult.value = Resource.Loading()
        homeUseCase.getUserStrategyScreen()
            .subscribe({
                strategyScreenResult.value = Resource.Success(it)
            }, {
                strategyScreenResult.value = Resource.Failure(it)
            })
            .addTo(disposable)
    }

    /**
     * This is the only method that sets its own schedulers: work is subscribed on io and results
     * are delivered on the main thread. It publishes no Loading state, so observers see only
     * Success or Failure.
     */
    fun getUserDetails(){
        homeUseCase.getUserDetailsForDashboard()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    var itData = Resource.Success(it)

                    // TextUtils.isEmpty is true for both null and "". Each of these four fields
                    // therefore ends up as a non-null string; for example, a null email becomes
                    // "". The response object itself is changed in place before it is published.
                    if (TextUtils.isEmpty(itData.data.user.contact1)) {
                        itData.data.user.contact1 = ""
                    }
                    if (TextUtils.isEmpty(itData.data.user.country_code)) {
                        itData.data.user.country_code = ""
                    }
                    if (TextUtils.isEmpty(itData.data.user.photo)) {
                        itData.data.user.photo = ""
                    }
                    if (TextUtils.isEmpty(itData.data.user.email)) {
                        itData.data.user.email = ""
                    }

                    profileData.value = itData
                    // This logs the LiveData object itself, not the Resource it holds; the next
                    // line logs the raw response.
                    Log.d("profiledata", profileData.toString())
                    Log.d("itData",it.toString())
                },
                {
                    profileData.value = Resource.Failure(it)
                }
            ).addTo(disposable)
    }
    /**
     * The result feeds a comment lookup, since getSafetyScoreComments and getCommmentsCount both
     * take an objectId string.
     */
    fun getObjectId(latitude:String ,longitude:String){
        objectId.value = Resource.Loading()
        homeUseCase.getObjectId(latitude,longitude)
            .subscribe({
                objectId.value = Resource.Success(it)
            }, {
                objectId.value = Resource.Failure(it)
            })
            .addTo(disposable)

    }

    /**
     * Observers see Loading first, so a force-update prompt can wait until Success or Failure
     * arrives.
     */
    fun checkForForceUpdate() {
        forceUpdateData.value = Resource.Loading()
        homeUseCase.getForceUpdateDetails()
            .subscribe({
                forceUpdateData.value = Resource.Success(it)
            }, {
                forceUpdateData.value = Resource.Failure(it)
            })
            .addTo(disposable)
    }

    /**
     * Follows the same Loading/Success/Failure cycle as the other location-based fetches, with no
     * stack-trace logging on error.
     */
    fun getDVDetails(latitude:String,longitude:String) {
        dvDetailsData.value = Resource.Loading()
        homeUseCase.getDVDetails(latitude,longitude)
            .subscribe({
                dvDetailsData.value = Resource.Success(it)
            }, {
                dvDetailsData.value = Resource.Failure(it)
            })
            .addTo(disposable)
    }
}
