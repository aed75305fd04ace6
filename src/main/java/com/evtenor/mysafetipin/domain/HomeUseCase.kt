/*
 * Gathers the map-screen operations behind one injectable type: drawer and nearby menus, safety
 * scores, comments, pins, ratings, profile, update checks, support details and friend requests.
 * Each call goes to whatever repository homeRepository holds at that moment, since the field is a
 * var. Results come back as the Observable or Single streams the repository produces.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.CommentsObjectIdResponse
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.FriendMapped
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
import com.evtenor.mysafetipin.data.repository.HomeRepository

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

/**
 * Entry point for the map screens. Apart from saveRating, every method hands its arguments to
 * HomeRepository unchanged and returns the repository's stream.
 */
class HomeUseCase @Inject constructor(var homeRepository: HomeRepository) {

    fun getDrawerItems(): Observable<ArrayList<DrawerItem>> {
        return homeRepository.getDrawerItems()
    }

    fun getNearbyOptions(): Observable<ArrayList<NearbyOption>> {
        return homeRepository.getNearbyOptions()
    }

    /**
     * Takes the object id as an argument, whereas CommentsRepository reads it from
     * AppPreferences.commentsObjectId.
     */
    fun getSafetyScoreComments(objectId: String): Single<List<CommentsMapped>> {
        return homeRepository.getSafetyScoreComments(objectId)
    }

    fun getScoreExplainedItems(): Observable<ArrayList<ScoreExplained>> {
        return homeRepository.getScoreExplainedItems()
    }

    /**
     * Coordinates are strings and are handed over without parsing, so formatting them is up to the
     * caller.
     */
    fun fetchAllPins(latitude: String, longitude: String): Single<FetchPinsResponse> {
        return homeRepository.fetchAllPins(latitude, longitude)
    }

    /**
     * Observable version of HomeRepository.fetchSafetyScore for the dashboard. The auditId is
     * passed through and is not checked here.
     */
    fun fetchSafetyScoreForDahboard(latitude: String, longitude: String, auditId: String): Observable<SafetyScore> {
        return homeRepository.fetchSafetyScoreForDashBoard(latitude, longitude, auditId)
    }

    /**
     * Takes the same kind of object id as getSafetyScoreComments, so the count and the comment
     * list can be requested for one place.
     */
    fun fetchCommentCountForDashboard(objectId: String):Observable<CommentCount>{
        return homeRepository.fetchCommentCountForDashboard(objectId)
    }

    /** The rating form of ratingForm (MapInterfaceUseCase.kt), filed through HomeRepository. */
    fun saveRating(ratingRequest: RatingRequest): Single<RatingResponse> {
        // ratingForm returns a pair; its first part becomes the form map and its second the image
        // files, passed in that order to HomeRepository.saveRating.
        val (map, imageFiles) = ratingForm(ratingRequest)
        return homeRepository.saveRating(map, imageFiles)
    }

    /**
     * Answers as an ErrorResponse rather than a BaseResponse, so callers read the reply through
     * that type.
     */
    fun firebaseUnResgister(subscription: FirebaseSubscription): Single<ErrorResponse> {
        return homeRepository.firebaseUnSubs(subscription)
    }

    fun getUserStrategyScreen(): Single<StrategyScreenResponse> {
        return homeRepository.getUserStrategyScreen()
    }

    /**
     * Backed by the repository's getUserDetailsForHome and delivers the profile as an Observable.
     */
    fun getUserDetailsForDashboard(): Observable<MyProfileResponse> {
        return homeRepository.getUserDetailsForHome()
    }
    /**
     * Looks up the comments object id for a position, the kind of id that the comment methods
     * above take.
     */
    fun getObjectId(latitude: String, longitude: String): Single<CommentsObjectIdResponse> {
        return homeRepository.getObjectId(latitude, longitude)
    }

    fun getForceUpdateDetails(): Observable<ForceUpdateResponse> {
        return homeRepository.getForceUpdateDetails()
    }


    /**
     * Requests support details near a point without the category and place fields that
     * FindSupportUseCase sends.
     */
    fun getDVDetails(latitude: String, longitude: String) : Observable<DVDetailsResponse> {
        return homeRepository.getDVDetails(latitude,longitude)
    }


    /**
     * Identifies the request by the sender's user id; the reply is a raw ResponseBody for the
     * caller to read.
     */
    fun acceptFriendRequest(userId: String): Single<ResponseBody> = homeRepository.acceptFriendRequest(userId)

    fun ignoreFriendRequest(senderUserId: String): Single<ResponseBody> = homeRepository.ignoreFriendRequest(senderUserId)

    /**
     * Routed through HomeRepository rather than AddFriendsRepository, and returns the raw reply.
     */
    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> = homeRepository.saveFriends(list)
}
