package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.repository.AddFriendsRepository

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

class AddFriendsUseCase @Inject constructor(val addFriendsRepository: AddFriendsRepository) {
    /**
     * The user's friends in the server's order, with the image path made whole.
     */
    fun getFriends(): Single<List<FriendMapped>> = addFriendsRepository.getFriends().map { response ->
        response.friends.map {
            // The server answers accepted "0"/"1"; the tracker screens take "true" for an accepted friend.
            FriendMapped(it.friend_name, it.friend_contact, null, it.friend_id, if (it.accepted == "1") "true" else it.accepted,
                image = response.imageBasePath + it.friend_image)
        }
    }

    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> = addFriendsRepository.saveFriends(list)

    fun acceptTrackerRequest(friendId: Int, sessionId: String): Single<BaseResponse> =
        addFriendsRepository.acceptTrackerRequest(friendId, sessionId)
}
