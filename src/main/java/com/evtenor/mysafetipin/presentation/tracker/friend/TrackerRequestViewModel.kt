/*
 * Declares an injectable view model holding a LiveData for a tracker-request BaseResponse. Nothing
 * here writes to it, and TrackerRequestScreen observes AddFriendsViewModel's field of the same
 * name instead.
 */
package com.evtenor.mysafetipin.presentation.tracker.friend

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.domain.AddFriendsUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

class TrackerRequestViewModel @Inject constructor(private val addFriendsUseCase: AddFriendsUseCase):
    BaseViewModel() {
    val acceptTrackerRequest = MutableLiveData<BaseResponse>()



}
