/*
 * Exposes dashboard data to the UI through one LiveData per request type, each fed by a call on
 * HomeUseCase. Most methods first post Resource.Loading, then subscribe to the use case's Rx
 * stream and replace it with Resource.Success or Resource.Failure. Each subscription is added to
 * the inherited disposable container. Drawer items start loading as soon as the ViewModel is
 * constructed, and every other request runs only when the UI calls its method.
 */
package com.evtenor.mysafetipin.presentation.dashboard

import android.os.StrictMode
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.CommentsObjectIdResponse
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.ErrorResponse
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.domain.HomeUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.ResponseBody

class DashViewModel @Inject constructor(
    var homeUseCase: HomeUseCase
) : BaseViewModel() {
    val drawerItemList = MutableLiveData<Resource<ArrayList<DrawerItem>>>()
    val dvDetailsData = MutableLiveData<Resource<DVDetailsResponse>>()
    val objectId = MutableLiveData<Resource<CommentsObjectIdResponse>>()
    val saveFriendItemsList = MutableLiveData<Resource<ResponseBody>>()
    val acceptRequest = MutableLiveData<Resource<ResponseBody>>()
    val ignoreRequest = MutableLiveData<Resource<ResponseBody>>()
    /**
     * Unlike the other fields, this holds a raw ErrorResponse with no Resource wrapper, so
     * failures arrive as a constructed ErrorResponse.
     */
    val unsubscribePushNotification = MutableLiveData<ErrorResponse>()
    val profileData = MutableLiveData<Resource<MyProfileResponse>>()


    init {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .penaltyDeath()
            .penaltyDeathOnNetwork()
            .permitAll().build())
        // Runs during construction, so observers of drawerItemList may first see Loading and then
        // Success or Failure.
        getDrawerItems()

    }

    fun getDrawerItems() {
        drawerItemList.value = Resource.Loading()
        // Setting LiveData.value must happen on the main thread, and nothing here switches
        // threads, so these callbacks depend on the thread the use case emits on.
        homeUseCase.getDrawerItems().subscribe({ itData ->
            drawerItemList.value = Resource.Success(itData)
        }, {
            drawerItemList.value = Resource.Failure(it)
            it.printStackTrace()
        }).addTo(disposable)
    }

    /**
     * No Loading state is posted here, so observers of profileData only ever see Success or
     * Failure.
     */
    fun getUserDetails() {
        // observeOn(AndroidSchedulers.mainThread()) makes both callbacks run on the main thread,
        // as assigning profileData.value requires.
        homeUseCase.getUserDetailsForDashboard().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(
            { userDetailsData ->
                val myProfileResp = Resource.Success(userDetailsData)
                // Replace missing profile fields with empty strings
                if(TextUtils.isEmpty(myProfileResp.data.user.contact1)) myProfileResp.data.user.contact1 = ""
                // TextUtils.isEmpty is true for both null and "", so a null country_code becomes
                // "" and later readers never see null in these four fields.
                if(TextUtils.isEmpty(myProfileResp.data.user.country_code)) myProfileResp.data.user.country_code = ""
                if(TextUtils.isEmpty(myProfileResp.data.user.photo)) myProfileResp.data.user.photo = ""
                if(TextUtils.isEmpty(myProfileResp.data.user.email)) myProfileResp.data.user.email = ""
                profileData.value = myProfileResp
                Log.d("profiledata",profileData.toString())
                Log.d("itData",userDetailsData.toString())
                            },
            {
                // A failure replaces any earlier Success, so observers lose the last good profile.
                profileData.value = Resource.Failure(it)
            }).addTo(disposable)
        }

    fun getDVDetails(latitude: String, longitude: String) {
        dvDetailsData.value = Resource.Loading()
        homeUseCase.getDVDetails(latitude, longitude).subscribe({ itData ->
            dvDetailsData.value = Resource.Success(itData)
        }, {
            dvDetailsData.value = Resource.Failure(it)

        }).addTo(disposable)
    }


    fun unsubscribleFromPush(firebaseSubscriptionToServer: FirebaseSubscription) {
       homeUseCase.firebaseUnResgister(firebaseSubscriptionToServer).subscribe({ it ->
                unsubscribePushNotification.value = it
            }, { itError ->
                unsubscribePushNotification.value =
                    ErrorResponse("failure", itError.message ?: "", "")
            }).addTo(disposable)
    }

    fun acceptFriendRequest() {
        acceptRequest.value = Resource.Loading()
        // The sender id is read from AppPreferences at call time, so it must be stored before this
        // is called.
        homeUseCase.acceptFriendRequest(AppPreferences.senderId).subscribe( { map ->
            acceptRequest.value = Resource.Success(map)

        },{
            acceptRequest.value = Resource.Failure(it)
        }).addTo(disposable)

    }

    fun ignoreFriendRequest() {
        ignoreRequest.value = Resource.Loading()
        // Uses the same stored AppPreferences.senderId as acceptFriendRequest, so it needs that id
        // set in the same way.
        homeUseCase.ignoreFriendRequest(AppPreferences.senderId).subscribe( { map ->
            ignoreRequest.value = Resource.Success(map)

        },{
            ignoreRequest.value = Resource.Failure(it)
        }).addTo(disposable)
        }

    fun getObjectId(latitude: String, longitude: String) {
        objectId.value = Resource.Loading()
        homeUseCase.getObjectId(latitude,longitude).subscribe( { itData ->
            objectId.value = Resource.Success(itData)
        }, {
            objectId.value = Resource.Failure(it)
        }).addTo(disposable)
    }
    fun saveFriends( list: List<FriendMapped>){
        saveFriendItemsList.value = Resource.Loading()
        // The whole list is handed to the use case in one call, and the outcome is a single
        // Success or Failure for all of it.
        homeUseCase.saveFriends(list).subscribe( { it ->
            saveFriendItemsList.value = Resource.Success(it)
        }, {
            saveFriendItemsList.value = Resource.Failure(it)
        }).addTo(disposable)
    }
}
