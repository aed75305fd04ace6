/*
 * Exposes three friend-related calls of AddFriendsUseCase to the UI as LiveData. getFriends and
 * saveFriends publish Loading, then Success or Failure. acceptTrackerREquest only publishes a
 * successful response. Every subscription is added to getDisposable().
 */
package com.evtenor.mysafetipin.presentation.tracker.friend

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.domain.AddFriendsUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import okhttp3.ResponseBody

class AddFriendsViewModel @Inject constructor(private val addFriendsUseCase: AddFriendsUseCase):
    BaseViewModel() {

    val addFriendItemsList = MutableLiveData<Resource<List<FriendMapped>>>()
    val saveFriendItemsList = MutableLiveData<Resource<ResponseBody>>()
    val acceptTrackerRequest = MutableLiveData<BaseResponse>()
    fun getFriends(){
        // Assigning value rather than posting means this and the callbacks must run on the main
        // thread.
        addFriendItemsList.value = Resource.Loading()
        addFriendsUseCase.getFriends().subscribe( {
            addFriendItemsList.value = Resource.Success(it)
        },{

            addFriendItemsList.value = Resource.Failure(it)
        }).addTo(getDisposable())

    }

    fun saveFriends(list:List<FriendMapped>){
        saveFriendItemsList.value = Resource.Loading()
        addFriendsUseCase.saveFriends(list).subscribe({
            saveFriendItemsList.value = Resource.Success(it)
        },{
            saveFriendItemsList.value = Resource.Failure(it)
        }).addTo(getDisposable())
    }

    /**
     * Sets no Loading state, and on error only prints the stack trace, so observers hear nothing
     * on failure.
     */
    fun acceptTrackerREquest(friendId:Int,key_session_id:String){
        addFriendsUseCase.acceptTrackerRequest(friendId,key_session_id).subscribe({
            acceptTrackerRequest.value = it
        },{
            it.printStackTrace()
        }).addTo(getDisposable())
    }
}
