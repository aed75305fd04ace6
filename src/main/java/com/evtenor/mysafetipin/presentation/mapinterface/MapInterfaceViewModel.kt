/*
 * Exposes map-screen data to observers as LiveData, with each request fed by an Rx stream from
 * MapInterfaceUseCase. Nearly every loader follows one path: it puts Resource.Loading into its
 * LiveData, subscribes, then replaces that with Resource.Success or Resource.Failure, and adds the
 * subscription to the disposable container inherited from BaseViewModel. The drawer, nearby and
 * score-explained lists start loading on construction. Every other request runs only when the
 * screen calls its method, often with latitude and longitude passed as strings.
 */
package com.evtenor.mysafetipin.presentation.mapinterface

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
import com.evtenor.mysafetipin.domain.MapInterfaceUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MapInterfaceViewModel @Inject constructor(var mapInterfaceUseCase: MapInterfaceUseCase) : BaseViewModel() {

    /**
     * Each field holds only the latest state of one request, so an observer that attaches late
     * sees the last Loading, Success or Failure rather than the whole sequence.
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
     * Unlike its neighbours, this field carries a bare ErrorResponse with no Loading state, so
     * observers must tell success from failure by its contents.
     */
    val unsubscribePushNotification  = MutableLiveData<ErrorResponse>()
    val strategyScreenResult = MutableLiveData<Resource<StrategyScreenResponse>>()
    val profileData = MutableLiveData<Resource<MyProfileResponse>>()
    val objectId = MutableLiveData<Resource<CommentsObjectIdResponse>>()
    val forceUpdateData = MutableLiveData<Resource<ForceUpdateResponse>>()
    val dvDetailsData = MutableLiveData<Resource<DVDetailsResponse>>()


    /**
     * This block runs after the property initializers above, because Kotlin executes initializers
     * and init blocks in declaration order. The LiveData fields therefore already exist when the
     * three loaders write to them.
     */
    init {
        // The policy applies to the thread that constructs the view model, and builder calls take
        // effect in order, so the closing permitAll call governs which of the earlier detections
        // remain.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork().penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        )
        getDrawerItems()
        getNearbyOptions()
        getScoreExplainedItems()
    }

    fun getDrawerItems() {
        drawerItemList.value = Resource.Loading()
        // Threading of this stream is left to the use case. LiveData.value may only be assigned on
        // the main thread, so the stream must deliver its results there.
        mapInterfaceUseCase.getDrawerItems().subscribe({
            drawerItemList.value = Resource.Success(it)
        },{
            drawerItemList.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun getNearbyOptions() {
        nearbyOptionList.value = Resource.Loading()
        mapInterfaceUseCase.getNearbyOptions().subscribe({
            nearbyOptionList.value = Resource.Success(it)
        },{
            nearbyOptionList.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun getSafetyScoreComments(objectId: String) {
        comments.value = Resource.Loading()
        mapInterfaceUseCase.getSafetyScoreComments(objectId).subscribe({
            comments.value = Resource.Success(it)
        },{
            comments.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    // Separate JVM name avoids a clash with the scoreExplainedItems property getter
    @JvmName("loadScoreExplainedItems")
    fun getScoreExplainedItems() {
        scoreExplainedItems.value = Resource.Loading()
        mapInterfaceUseCase.getScoreExplainedItems().subscribe({
            scoreExplainedItems.value = Resource.Success(it)
        },{
            scoreExplainedItems.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    /**
     * Each call starts a new subscription while any earlier one stays live, so when calls overlap,
     * whichever completes last decides the final value of pinsItems.
     */
    fun fetchAllPins(latitude: String, longitude: String) {
        pinsItems.value = Resource.Loading()
        mapInterfaceUseCase.fetchAllPins(latitude, longitude).subscribe({
            pinsItems.value = Resource.Success(it)
        },{
            pinsItems.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun getCommmentsCount(objectId: String){
        commentCount.value = Resource.Loading()
        mapInterfaceUseCase.fetchCommentCountForDashboard(objectId).subscribe({
            commentCount.value = Resource.Success(it)
        },{
            commentCount.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun fetchSafetyScoreAndCommentCount(latitude: String, longitude: String, auditId: String){
        safetyScore.value = Resource.Loading()
        // Only safetyScore is updated here; the comment count arrives separately through
        // getCommmentsCount and commentCount.
        mapInterfaceUseCase.fetchSafetyScoreForDahboard(latitude,longitude,auditId).subscribe({
            safetyScore.value = Resource.Success(it)
        },{
            safetyScore.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun saveRating(ratingRequest: RatingRequest){
        ratingSubmitted.value = Resource.Loading()
        mapInterfaceUseCase.saveRating(ratingRequest).subscribe({
            ratingSubmitted.value = Resource.Success(it)
        },{
            // No stack trace is printed on this path; the throwable is only wrapped in
            // Resource.Failure for the observer.
            ratingSubmitted.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    fun unsubscribleFromPush(firebaseSubscriptionToServer: FirebaseSubscription) {
        mapInterfaceUseCase.firebaseUnResgister(firebaseSubscriptionToServer).subscribe ({
            unsubscribePushNotification.value = it
        }, {
            // A null exception message becomes an empty string, so observers always get a non-null
            // message. For example, an error whose message is null yields ErrorResponse("failure",
            // "", "").
            val errorObj = ErrorResponse("failure", it.message ?: "", "")
            unsubscribePushNotification.value = errorObj
        }).addTo(disposable)
    }

    fun getUserStrategyScreen() {
        strategyScreenResult.value = Resource.Loading()
        mapInterfaceUseCase.getUserStrategyScreen().subscribe({
            strategyScreenResult.value = Resource.Success(it)
        },{
            strategyScreenResult.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    fun getUserDetails(){
        // Unlike the other loaders, this one sets its own schedulers: it does the work on the io
        // pool and delivers on the main thread. It also posts no Loading state first.
        mapInterfaceUseCase.getUserDetailsForDashboard().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe ({
                val data = Resource.Success(it)
                // TextUtils.isEmpty is true for both null and zero-length text, so a null contact1
                // becomes "" while "" stays "". The same holds for country_code, photo and email,
                // which gives observers non-null strings.
                if (TextUtils.isEmpty(data.data.user.contact1)) {
                    data.data.user.contact1 = ""
                }
                if (TextUtils.isEmpty(data.data.user.country_code)) {
                    data.data.user.country_code = ""
                }
                if (TextUtils.isEmpty(data.data.user.photo)) {
                    data.data.user.photo = ""
                }
                if (TextUtils.isEmpty(data.data.user.email)) {
                    data.data.user.email = ""
                }
                // The value is published only after all four fields are normalised, so observers
                // never see the null values.
                profileData.value = data
                Log.d("profiledata", profileData.toString())
                Log.d("itData", it.toString())
            }, {
                profileData.value = Resource.Failure(it)
            }).addTo(disposable)
    }

    fun getObjectId(latitude: String, longitude: String){
        objectId.value = Resource.Loading()
        mapInterfaceUseCase.getObjectId(latitude, longitude).subscribe({
            objectId.value = Resource.Success(it)
        },{
            objectId.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    /**
     * This method takes no arguments, so repeated calls refetch the same details and each one
     * overwrites forceUpdateData in completion order.
     */
    fun checkForForceUpdate(){
        forceUpdateData.value = Resource.Loading()
        mapInterfaceUseCase.getForceUpdateDetails().subscribe({
            forceUpdateData.value = Resource.Success(it)
        },{
            forceUpdateData.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    /**
     * This is the same pattern as getObjectId, keyed by the same string coordinates. Its failure
     * path also skips printing the stack trace.
     */
    fun getDVDetails(latitude: String, longitude: String) {
        dvDetailsData.value = Resource.Loading()
        mapInterfaceUseCase.getDVDetails(latitude, longitude).subscribe({
            dvDetailsData.value = Resource.Success(it)
        },{
            dvDetailsData.value = Resource.Failure(it)
        }).addTo(disposable)
    }

}
