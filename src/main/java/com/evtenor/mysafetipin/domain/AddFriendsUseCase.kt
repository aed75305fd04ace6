package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.GetFriendsResponse
import com.evtenor.mysafetipin.data.repository.AddFriendsRepository

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

class AddFriendsUseCase @Inject constructor(val addFriendsRepository: AddFriendsRepository) {
    fun getFriends(): Single<GetFriendsResponse> = addFriendsRepository.getFriends()

    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> = addFriendsRepository.saveFriends(list)

    fun acceptTrackerRequest(friendId: Int, sessionId: String): Single<BaseResponse> =
        addFriendsRepository.acceptTrackerRequest(friendId, sessionId)
}
